/*
 * Dark-styled font set whose getters return the typefaces stored in its public fields, which stay
 * null until assigned; instance is a shared static slot.
 */
package com.drabedex.a6w.fonts;

import android.graphics.Typeface;

import com.drabedex.android.theme.dark.MaterialDarkStyle;

public final class FontSet extends MaterialDarkStyle
{
    public static FontSet instance;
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
