/*
 * Holds one typeface in a static field shared by all code.
 */
package com.drabedex.ui.chart.c;

import android.graphics.Typeface;

public final class ChartFonts {
    public static Typeface typeface;
}
