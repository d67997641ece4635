/*
 * Light theme that returns the shared LightColorSet, a font set of Roboto Light and Roboto
 * Regular, and fixed style and resource ids. getFonts fills LightFontSet.instance only on its
 * first call. release nulls the static typeface fields of both Roboto classes but leaves that font
 * set and its fonts in place.
 */
package com.drabedex.a6w.theme2;

import android.content.Context;

import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.ColorScheme;
import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.fonts.LightFontSet;
import com.drabedex.resources.style.ThemeFonts;
import com.drabedex.utils.system.android.typeface.RobotoLight;
import com.drabedex.utils.system.android.typeface.RobotoRegular;

public final class ThemeProvider implements Theme
{
    protected Context context;

    public ThemeProvider(Context context) {
        // Keeps the application context instead of the one passed in, so an Activity given here is
        // not retained.
        this.context = context.getApplicationContext();
    }

    @Override
    public final ColorScheme getPalette()
    {
        return LightColorSet.getInstance();
    }

    @Override
    public final ThemeFonts getFonts() {
        // Lazily creates the shared font set on first use
        if (LightFontSet.instance == null) {
            LightFontSet.instance = new LightFontSet();
            // Light is primary and Regular is secondary; later calls return these same objects,
            // even after release.
            LightFontSet.instance.primaryFont = RobotoLight.get(context);
            LightFontSet.instance.secondaryFont = RobotoRegular.get(context);
        }
        return LightFontSet.instance;
    }

    @Override
    public final void release()
    {
        RobotoRegular.typeface = null;
        RobotoLight.typeface = null;
    }

    @Override
    public final int getThemeId()
    {
        return 201326592;
    }

    @Override
    public final int getSecondaryStyle()
    {
        return AppResources.Drawables.p6w_pnkth_sclk_vilm_ffgwugvogu_1;
    }

    @Override
    public final int getPrimaryStyle()
    {
        return AppResources.Drawables.p6w_pnkth_sclk_vilm_ffgwugvogu_2;
    }

    @Override
    public final int getThemeStyle()
    {
        return AppResources.Styles.a6w_light;
    }
}
