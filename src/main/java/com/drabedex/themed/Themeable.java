package com.drabedex.themed;

import com.drabedex.resources.style.ThemeFonts;

/**
 * Określa, że dane view wspiera thema
 */
public interface Themeable
{
    /**
     * Lets themed code read a view's fonts without knowing its concrete class.
     */
    ThemeFonts getFonts();
}
