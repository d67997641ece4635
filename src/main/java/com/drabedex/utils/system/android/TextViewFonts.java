/*
 * Applies a typeface to a TextView, ignoring null typefaces and printing any exception.
 */
package com.drabedex.utils.system.android;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TextViewFonts {
    public static void setFont(TextView text, Typeface typeface) {
        // A null typeface leaves the view's current font untouched.
        if (typeface == null) {
            return;
        }

        try {
            text.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFont(TextView text, Typeface typeface, int style) {
        if (typeface == null) {
            return;
        }

        try {
            // The style, e.g. Typeface.BOLD, is passed through to the two-argument setTypeface.
            text.setTypeface(typeface, style);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
