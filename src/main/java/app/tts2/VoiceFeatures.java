/*
 * Scans a Voice's feature strings once, in the constructor, and turns them into flags, ignoring
 * case. installed starts true and is cleared by "notInstalled"; the other flags start false and
 * are set by their matching features.
 */
package app.tts2;

import android.annotation.TargetApi;
import android.speech.tts.Voice;

@TargetApi(21)
public final class VoiceFeatures {
	public Voice voice;
	public boolean installed;
	public boolean legacySetLanguage;
	public boolean male;
	public boolean female;

	public VoiceFeatures(Voice voice) {
		this.voice = voice;
		this.installed = true;

		for (String feature : voice.getFeatures()) {
			if ("notInstalled".equalsIgnoreCase(feature)) {
				this.installed = false;
			}
			if ("legacySetLanguageVoice".equalsIgnoreCase(feature)) {
				this.legacySetLanguage = true;
			}
			if ("male".equalsIgnoreCase(feature)) {
				this.male = true;
			}
			if ("female".equalsIgnoreCase(feature)) {
				this.female = true;
			}
		}
	}
}
