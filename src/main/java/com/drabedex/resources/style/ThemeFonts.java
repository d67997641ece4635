/*
 * Supplies a theme's primary and secondary typefaces and an int style value.
 */
package com.drabedex.resources.style;

import android.graphics.Typeface;

/**
 * Zestaw czcionek z thema
 */
public interface ThemeFonts
{
    Typeface getPrimaryTypeface();
    Typeface getSecondaryTypeface();

    int getTypefaceStyle();
}
