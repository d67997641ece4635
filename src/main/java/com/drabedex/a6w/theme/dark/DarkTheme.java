/*
 * Dark theme that returns a dark style, two drawable resource ids and a shared palette. Its fonts
 * come from a single FontSet that is filled once with Roboto regular and light typefaces.
 * release() clears the typeface caches held in RobotoLight and RobotoRegular.
 */
package com.drabedex.a6w.theme.dark;

import android.content.Context;

import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.ColorScheme;
import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.fonts.FontSet;
import com.drabedex.a6w.theme2.LightColorSet;
import com.drabedex.resources.style.ThemeFonts;
import com.drabedex.utils.system.android.typeface.RobotoLight;
import com.drabedex.utils.system.android.typeface.RobotoRegular;

public final class DarkTheme implements Theme {
    private Context appContext;

    public DarkTheme(Context context) {
        // Keeps the application context so a theme cached by ThemeManager does not hold on to an
        // Activity.
        appContext = context.getApplicationContext();
    }

    @Override
    public final ThemeFonts getFonts() {
        Context context = appContext;
        // The font set is created once and shared
        if (FontSet.instance == null) {
            FontSet.instance = new FontSet();
            // The typefaces are loaded only when the FontSet is first built; later calls reuse
            // whatever it already holds.
            FontSet.instance.regularFont = RobotoRegular.getRegular(context);
            FontSet.instance.lightFont = RobotoLight.getLight(context);
        }
        return FontSet.instance;
    }

    @Override
    public final int getThemeStyle() {
        return AppResources.Styles.a6w_dark;
    }

    @Override
    public final int getPrimaryStyle() {
        // Returns a drawable resource id, not a style id; getSecondaryStyle does the same with the
        // other drawable.
        return AppResources.Drawables.p6w_hfvw_apmm_qgtt_zehosfdbhw_2;
    }

    @Override
    public final int getSecondaryStyle() {
        return AppResources.Drawables.p6w_hfvw_apmm_qgtt_zehosfdbhw_1;
    }

    @Override
    public final ColorScheme getPalette() {
        // Returns the same shared LightColorSet instance on every call.
        return LightColorSet.getInstance();
    }

    @Override
    public final void release() {
        // Drops the cached typefaces
        RobotoLight.typeface = null;
        RobotoRegular.typeface = null;
    }

    @Override
    public final int getThemeId() {
        return 218103807;
    }
}
