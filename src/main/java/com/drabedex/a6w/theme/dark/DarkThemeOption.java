/*
 * Option registered under key "1" with the title "Dark"; each createTheme call builds a new
 * DarkTheme.
 */
package com.drabedex.a6w.theme.dark;

import android.content.Context;

import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.ThemeOption;

public final class DarkThemeOption extends ThemeOption {
    public DarkThemeOption() {
        // ThemeManager picks this option when the stored "yy" value equals "1" and this option has
        // been added with addOption.
        super("1", "Dark");
    }

    @Override
    public final Theme createTheme(Context context) {
        return new DarkTheme(context);
    }
}
