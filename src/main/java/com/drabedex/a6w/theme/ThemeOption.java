/*
 * Base class for a selectable theme: it holds the key ThemeManager registers it under, a title,
 * and a factory method that builds the Theme.
 */
package com.drabedex.a6w.theme;

import android.content.Context;

public abstract class ThemeOption
{
    /**
     * Package-private so ThemeManager can read it as the map key.
     */
    String key;

    private String title;

    public ThemeOption(String key, String title)
    {
        this.key = key;
        this.title = title;
    }

    public abstract Theme createTheme(Context context);
}
