/*
 * Abstract store for sound paths kept in private SharedPreferences named by the subclass. Reads
 * require the initialized flag to be set. Both reads and writes use keys with an _aae suffix, and
 * an unset key reads as the system default notification sound URI.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

public abstract class SoundPrefs
{
    public boolean            initialized;
    public SharedPreferences  prefs;

    @Deprecated
    public abstract void initialize();
    public abstract String getPrefsName();

    public SoundPrefs(Context context)
    {
        // getPrefsName runs inside this constructor, before subclass fields are set, so it must
        // not depend on them.
        prefs = context.getApplicationContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    }

    public final String getSoundPath2(String key)
    {
        // Throws until initialized has been set to true.
        if (!initialized)
        {
            throw new IllegalStateException("You must initialize object before calling to getSoundPath()");
        }

        String soundPath;

        initialize();
        if (TextUtils.isEmpty("aae"))
            soundPath = prefs.getString(key, Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        else
        {
            initialize();
            soundPath = prefs.getString(key + "_aae", Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        }

        return soundPath;
    }

    /**
     * Only stages the value on the caller's editor, so the caller must apply or commit it.
     */
    public final void putSoundPath(SharedPreferences.Editor editor, String key, String soundPath)
    {
        initialize();
        if (TextUtils.isEmpty("aae"))
            editor.putString(key, soundPath);
        else
        {
            initialize();
            editor.putString(key + "_aae", soundPath);
        }
    }


}
