package com.drabedex.a6w.theme.fonts;

import android.graphics.Typeface;

import com.drabedex.android.theme.light.MaterialLightStyle;

/**
 * Same shape as FontSet, but light-styled. ThemeProvider fills instance and both fonts on its
 * first getFonts call.
 */
public final class LightFontSet extends MaterialLightStyle
{
    public static LightFontSet instance;
    public Typeface secondaryFont;
    public Typeface primaryFont;

    @Override
    public final Typeface getPrimaryTypeface() {
        return primaryFont;
    }

    @Override
    public final Typeface getSecondaryTypeface() {
        return secondaryFont;
    }
}
