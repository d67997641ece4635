package app.callback;

/**
 * The host drawer activity: notifyChanged shows the drawer indicator again, notifyReset turns the
 * home button into a back arrow and locks the drawer.
 */
public interface PlaybackCallback {
	void notifyChanged();
	void notifyReset();
}
