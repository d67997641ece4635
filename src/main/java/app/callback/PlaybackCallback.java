package app.callback;

/**
 * Callers signal changes through notifyChanged and the end of use through release.
 */
public interface PlaybackCallback {
	void notifyChanged();
	void release();
}
