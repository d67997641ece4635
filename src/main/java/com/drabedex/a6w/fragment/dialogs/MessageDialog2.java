/*
 * Shows a message with an optional title and a single positive button. The factories store title
 * and message in the arguments bundle under fixed keys, so they survive recreation. onCreate and
 * onCreateDialog both read them back before the DialogBuilder is set up. The public cancelable
 * flag is not in the arguments, so it must be set on the instance before the dialog is built, and
 * a recreated fragment has it false.
 */
package com.drabedex.a6w.fragment.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.view.DialogBuilder;

public final class MessageDialog2 extends DialogFragment {
    private static String titleKey = "KEY_Title";
    private static String messageKey = "KEY_Message";
    public boolean cancelable;
    String message;
    String title;
    private DialogBuilder dialog;

    public static final MessageDialog2 newMessage(String message) {
        MessageDialog2 dialog = new MessageDialog2();
        Bundle args = new Bundle(1);
        args.putString(messageKey, message);
        dialog.setArguments(args);
        return dialog;
    }

    public static final MessageDialog2 newTitledMessage(String title, String message) {
        MessageDialog2 dialog = new MessageDialog2();
        Bundle args = new Bundle(2);
        args.putString(titleKey, title);
        args.putString(messageKey, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.title = getArguments().getString(titleKey);
            this.message = getArguments().getString(messageKey);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read again here because this is where the dialog content is built. A null
        // or empty title leaves the builder's title unset.
        if (getArguments() != null) {
            this.title = getArguments().getString(titleKey);
            this.message = getArguments().getString(messageKey);
        }
        this.dialog = new DialogBuilder(getActivity());
        // Only the positive button shows. The cancelable flag is passed to buttonPanelStyled, not
        // to the fragment's own setCancelable.
        this.dialog.negativeVisible = false;
        this.dialog.positiveText = SystemHelper.getText(Strings.re_zyyxab_jfhjm, getActivity());
        this.dialog.buttonPanelStyled = this.cancelable;
        if (!TextUtils.isEmpty(this.title)) {
            this.dialog.setTitle(this.title);
        }
        this.dialog.message = this.message;
        return this.dialog.create(null);
    }
}
