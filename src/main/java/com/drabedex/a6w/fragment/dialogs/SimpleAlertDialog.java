/*
 * An AbstractDialog whose factory puts the title and message into the arguments under
 * AbstractDialog's own keys. Callers set button texts and other options on the returned instance
 * before calling show.
 */
package com.drabedex.a6w.fragment.dialogs;

import android.os.Bundle;

import com.drabedex.utils.system.android.fragment.dialog.AbstractDialog;

public final class SimpleAlertDialog extends AbstractDialog {
    public static SimpleAlertDialog create(String title, String message) {
        SimpleAlertDialog dialog = new SimpleAlertDialog();
        Bundle args = new Bundle(2);
        args.putString(AbstractDialog.KEY_TITLE, title);
        args.putString(AbstractDialog.KEY_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }
}
