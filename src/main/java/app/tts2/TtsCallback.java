package app.tts2;

/** The screen that answers the install-voice-data dialog */
public interface TtsCallback {

	/**
	 * Paired answers: startInstall opens the engine's data installer, cancelInstall goes on
	 * without it.
	 */
	void startInstall();

	void cancelInstall();
}
