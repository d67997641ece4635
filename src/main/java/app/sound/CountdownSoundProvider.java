package app.sound;

import android.content.Context;

import app.preferences.SoundPrefs;

/**
 * Store of the countdown signal sounds: per key, whether the standard sound is used (else the
 * custom path of SoundPrefs) and the resource of the standard sound. It needs no initialization
 * step, so its paths are readable at once.
 */
public abstract class CountdownSoundProvider extends SoundPrefs {
    public CountdownSoundProvider(Context context) {
        super(context);
        initialized = true;
    }

    public abstract boolean isSet(String key);

    public abstract int getTargetId(String key);

    public abstract void setFlag(String key, boolean isSet);

    /**
     * The file chosen for the key, used while its flag is unset.
     */
    public final String getSoundPath(String key) {
        return getSoundPath2(key);
    }
}
