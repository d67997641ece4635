package app.tts2;

/**
 * Voice info with an enabled flag
 */
public final class VoiceEntry {
	public TtsLanguage info;
	public boolean enabled;

	/**
	 * Pairs a language entry with whether it is enabled; both fields stay mutable.
	 */
	public VoiceEntry(TtsLanguage info, boolean enabled) {
		this.info = info;
		this.enabled = enabled;
	}
}
