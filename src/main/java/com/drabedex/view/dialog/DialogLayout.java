/*
 * Base for dialog layouts: it keeps the dialog and its resources, and subclasses supply the layout
 * id and the button setup.
 */
package com.drabedex.view.dialog;

import android.app.Dialog;
import android.content.res.Resources;

public abstract class DialogLayout
{
    protected Dialog  dialog;
    protected Resources resources;

    public DialogLayout(Dialog dialog)
    {
        this.dialog = dialog;
        resources = dialog.getContext().getResources();
    }

    public abstract int getLayoutId();

    public abstract void setupButtons();
}
