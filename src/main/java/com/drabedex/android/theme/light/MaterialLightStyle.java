/*
 * Supplies the light theme's ThemeFonts values: no primary or secondary typeface, and the light
 * list-divider drawable id as the typeface style.
 */
package com.drabedex.android.theme.light;

import android.graphics.Typeface;

import com.drabedex.resources.ThemeResources;
import com.drabedex.resources.style.ThemeFonts;

public class MaterialLightStyle implements ThemeFonts {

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
        return ThemeResources.DrawableIds.list_divider_material_light;
    }



}
