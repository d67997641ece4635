/*
 * Hands 0 and Light to the theme option base and builds a new ThemeProvider on each createTheme
 * call.
 */
package com.drabedex.a6w.theme2;

import android.content.Context;

import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.ThemeOption;

public final class LightThemeInfo extends ThemeOption
{
    public LightThemeInfo() {
        super("0", "Light");
    }

    @Override
    public final Theme createTheme(Context context) {
        return new ThemeProvider(context);
    }
}
