/*
 * Defines what a theme supplies on top of Themeable: a palette, style resource ids, an id, and
 * release() for freeing cached resources.
 */
package com.drabedex.a6w.theme;

import com.drabedex.themed.Themeable;

public interface Theme extends Themeable {
    ColorScheme getPalette();

    void release();

    int getThemeStyle();
    int getPrimaryStyle();
    int getSecondaryStyle();

    int getThemeId();
}
