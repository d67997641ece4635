/*
 * Abstract SoundPrefs subclass that sets the inherited initialized flag and stores booleans under
 * the given key with an "_a" suffix.
 */
package com.drabedex.task.countdown.settings.prefs;

import android.content.Context;

import com.drabedex.task.countdown.prefs.SoundPrefs;

public abstract class PrefsBase extends SoundPrefs {
    protected PrefsBase(Context context) {
        super(context);
        initialized = true;
    }
    public void setBoolean(String key, boolean val) {
        prefs.edit().putBoolean(key + "_a", val).commit();
    }
    public boolean getBoolean(String key) {
        // A key that was never written reads as true.
        return prefs.getBoolean(key + "_a", true);
    }
    public int getInt(String key) {
        // Returns 0 for every key.
        return 0;
    }
}
