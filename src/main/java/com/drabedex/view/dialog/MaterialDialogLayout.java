/*
 * Supplies the material-style dialog layout and styles its three buttons, with the positive one
 * bold and the others regular.
 */
package com.drabedex.view.dialog;

import android.app.Dialog;
import android.widget.Button;

import com.drabedex.ui.R;

public final class MaterialDialogLayout extends DialogLayout
{
    public MaterialDialogLayout(Dialog dialog)
    {
        super(dialog);
    }

    @Override public final int getLayoutId()
    {
        return R.layout.drabedex_custom_dialog_material;
    }

    /**
     * Looks the buttons up in the dialog, so the dialog's content must already be set from
     * getLayoutId's layout; an id that is not found gives the styler a null button.
     */
    @Override public final void setupButtons()
    {
        Button btnOk      = (Button)dialog.findViewById(R.id.drabedexDialog_btnPositive);
        Button btnCancel  = (Button)dialog.findViewById(R.id.drabedexDialog_btnNegative);
        Button btnNeutral = (Button)dialog.findViewById(R.id.drabedexDialog_btnNeutral);

        new ButtonStyler();
        ButtonStyler.styleButton(btnOk, true, dialog.getContext());
        ButtonStyler.styleButton(btnCancel, false, dialog.getContext());
        ButtonStyler.styleButton(btnNeutral, false, dialog.getContext());
    }
}
