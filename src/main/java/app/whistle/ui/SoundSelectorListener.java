/*
 * Declares start and stop callbacks for a sound selector's listeners.
 */
package app.whistle.ui;

public interface SoundSelectorListener {
	void onStart();

	void onStop();
}
