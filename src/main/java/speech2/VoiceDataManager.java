/*
 * Keeps one shared TtsPreferenceInitializer for the voice profile over the SoundFileList names,
 * with an empty initialize and the prefs name "aad".
 */
package speech2;

import android.content.Context;

import app.preferences.SoundPrefs;
import app.provider.TtsPreferenceInitializer;
import app.update.Profiles;

public final class VoiceDataManager extends TtsPreferenceInitializer {
    public static VoiceDataManager instance;

    public VoiceDataManager(Context context) {
        super(Profiles.voice, new SoundFileList(SoundFileList.soundFiles), context);
    }

    public static VoiceDataManager getInstance(Context context) {
        // A new instance is built when none exists or when the current one reports initialized as
        // false.
        SoundPrefs soundPrefs = instance;
        if (soundPrefs == null) {
            instance = new VoiceDataManager(context);
        } else if (!soundPrefs.initialized) {
            instance = new VoiceDataManager(context);
        }
        return instance;
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final String getPrefsName() {
        return "aad";
    }
}
