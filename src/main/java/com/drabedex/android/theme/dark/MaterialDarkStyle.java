/*
 * Supplies the dark theme's ThemeFonts values: no primary or secondary typeface, and the dark
 * list-divider drawable id as the typeface style.
 */
package com.drabedex.android.theme.dark;

import android.graphics.Typeface;

import com.drabedex.resources.ThemeResources;
import com.drabedex.resources.style.ThemeFonts;

public class MaterialDarkStyle implements ThemeFonts {

    @Override
    public Typeface getPrimaryTypeface() {
        return null;
    }


    @Override
    public Typeface getSecondaryTypeface() {
        return null;
    }



    @Override
    public final int getTypefaceStyle() {
        return ThemeResources.DrawableIds.list_divider_material_dark;
    }


}
