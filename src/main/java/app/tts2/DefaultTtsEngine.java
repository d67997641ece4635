package app.tts2;

import app.tts3.TtsEngine;

/** Default TTS implementation */
public final class DefaultTtsEngine extends TtsController {

	/**
	 * Adds nothing to TtsController; all behaviour comes from the superclass.
	 */
	public DefaultTtsEngine(TtsEngine tts) {
		super(tts);
	}
}
