/*
 * Singleton over PrefsBase that tells AudioPreparationTask where each sound comes from. A boolean
 * per key chooses the raw resource, and getInt maps the key to a fixed resource id instead of
 * reading a stored value.
 */
package com.drabedex.a6w.sound;

import android.content.Context;

import com.drabedex.a6w.resources.AppResources;
import com.drabedex.task.countdown.settings.prefs.PrefsBase;

public final class SpeechPrefs extends PrefsBase
{
    public static SpeechPrefs instance;

    private SpeechPrefs(Context context)
    {
        super(context);
    }

    public static SpeechPrefs getInstance(Context context)
    {
        if(instance == null)
            instance = new SpeechPrefs(context);
        return instance;
    }

    @Override
    public final void setBoolean(String key, boolean value)
    {
        // Stored under the key plus "_aax" and written synchronously with commit; getBoolean reads
        // the same suffixed key.
        prefs.edit().putBoolean(key + "_aax", value).commit();
    }

    @Override
    public final boolean getBoolean(String key)
    {
        // Defaults to true, so a key that was never set uses its raw resource.
        return prefs.getBoolean(key + "_aax", true);
    }

    @Override
    public final int getInt(String key)
    {
        // Several keys share ids: "aba" and "abg", "abc" and "aby", "abd" and "abz". Any unmatched
        // key, null included, falls back to the same id as "abi".
        if ("aay".equals(key))
            return AppResources.Ids.qlengfvnwapwhe;

        if ("abb".equals(key))
            return AppResources.Ids.uyolxymoy;

        if ("aba".equals(key))
            return AppResources.Ids.qlen_yauqt;

        if ("abg".equals(key))
            return AppResources.Ids.qlen_yauqt;

        if ("abi".equals(key))
            return AppResources.Ids.qlen;

        if ("abe".equals(key))
            return AppResources.Ids.bkbcigiq;

        if ("abc".equals(key) || "aby".equals(key))
            return AppResources.Ids.glfcvji_kwpmmcm_yvebixlab;

        if ("abd".equals(key) || "abz".equals(key))
            return AppResources.Ids.bvrqi_wag;

        if ("abf".equals(key))
            return AppResources.Ids.qsect;

        return AppResources.Ids.qlen;
    }

    @Override
    protected final String getPrefsName()
    {
        return "aaw";
    }

    @Override
    protected final String getKeySuffix()
    {
        return "aae";
    }
}
