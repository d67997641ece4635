package app.sound;

import android.content.Context;

import app.preferences.SoundPrefs;

/**
 * The sound of each cue key: a bundled sound (its resource) while the key's flag is set, else
 * the file the user chose.
 */
public abstract class CountdownSoundProvider extends SoundPrefs {
    public CountdownSoundProvider(Context context) {
        super(context);
        initialized = true;
    }

    public abstract boolean isSet(String key);

    public abstract int getTargetId(String key);

    public abstract void setFlag(String key, boolean isSet);

    public final String getSoundPath(String key) {
        return getSoundPath2(key);
    }
}
