/*
 * Concrete TtsConfigurator that adds nothing, passing the wrapper straight to its superclass.
 */
package app.tts2;

import app.tts3.BaseTtsWrapper;

/** Default TTS implementation */
public final class DefaultTtsEngine extends TtsConfigurator {

	public DefaultTtsEngine(BaseTtsWrapper tts) {
		super(tts);
	}
}
