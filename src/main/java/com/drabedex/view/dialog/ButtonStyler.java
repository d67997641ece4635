/*
 * Applies the shared regular Roboto font to a dialog button, picking bold or regular style from a
 * flag.
 */
package com.drabedex.view.dialog;

import android.content.Context;
import android.widget.Button;

import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.font.RobotoRegular;

public final class ButtonStyler
{
    public static void styleButton(Button button, boolean isBold, Context context)
    {
        TextViewFonts.setFont(button, RobotoRegular.getRegular(context), isBold ? 1 : 0);
    }
}
