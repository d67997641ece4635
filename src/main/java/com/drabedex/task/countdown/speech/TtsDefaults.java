/*
 * Supplies text-to-speech strings from the app's default SharedPreferences. Each key missing there
 * is first seeded from a default map that a subclass builds. Reading a key that has neither a
 * stored value nor a default throws. clearDefaults removes every key in the map so the next read
 * seeds it again.
 */
package com.drabedex.task.countdown.speech;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Set;

public abstract class TtsDefaults
{
    protected HashMap<String, String> defaults;
    private SharedPreferences prefs;

    public TtsDefaults(Context c)
    {
        defaults = createDefaults(c);
        prefs = PreferenceManager.getDefaultSharedPreferences(c);
    }

    public abstract HashMap<String, String> createDefaults(Context c);

    public final String[] getStrings(String[] keys, Context context)
    {
        String[] result = new String[keys.length];
        for(int i = 0; i < result.length; ++i)
            result[i] = getString(keys[i], context);
        return result;
    }

    public final String getString(String key, Context c)
    {
        if(!prefs.contains(key))
        {
            if(defaults.containsKey(key))
                prefs.edit().putString(key, defaults.get(key)).commit();
            else throw new IllegalArgumentException("Missing default tts data for key: " + key);
        }

        // Reads through the default preferences of the caller's context rather than the cached
        // instance; after the commit above, the key is present there.
        return PreferenceManager.getDefaultSharedPreferences(c)
                                .getString(key, "");
    }

    public final void clearDefaults()
    {
        Set<String> keys = defaults.keySet();
        SharedPreferences.Editor editor = prefs.edit();

        for(String key : keys)
            editor.remove(key);

        editor.commit();
    }
}
