package app.tts2;

/** Provide a callback for TTS speech start/done events */
public interface TtsCallback {

	/**
	 * Paired events: onStart when speech begins, onDone when it ends.
	 */
	void onStart();

	void onDone();
}
