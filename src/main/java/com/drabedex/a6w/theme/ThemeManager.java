/*
 * Lazily created single registry of ThemeOption objects, keyed by each option's key; the
 * constructor registers the light option. getTheme builds a theme once from the stored "yy" key
 * and caches it. reset releases that theme and clears it, so the next getTheme reads the
 * preference again and builds a new theme.
 */
package com.drabedex.a6w.theme;

import android.content.Context;
import android.preference.PreferenceManager;

import com.drabedex.a6w.theme2.LightThemeInfo;

import java.util.HashMap;

public final class ThemeManager
{
    public ThemeManager()
    {
        addOption(new LightThemeInfo());
    }

    private static ThemeManager instance;

    public static ThemeManager getInstance()
    {
        // The first call creates the instance, and every later call returns that same object.
        if (instance == null)
            instance = new ThemeManager();
        return instance;
    }

    private HashMap<String, ThemeOption> options = new HashMap<>();

    public final void addOption(ThemeOption option)
    {
        // An option with a key that is already present replaces the earlier one.
        options.put(option.key, option);
    }

    private Theme currentTheme;

    public final Theme getTheme(Context context)
    {
        if (currentTheme == null)
        {
            String key = PreferenceManager.getDefaultSharedPreferences(context).getString("yy", "0");
            // A stored key with no registered option falls back to option "0". If "0" is not
            // registered either, get returns null and calling createTheme on it throws
            // NullPointerException.
            currentTheme = (options.containsKey(key) ? options.get(key) : options.get("0")).createTheme(context);
        }
        return currentTheme;
    }

    public final void reset()
    {
        // The theme releases its cached resources before the reference is dropped.
        if (currentTheme != null)
            currentTheme.release();
        currentTheme = null;
    }
}
