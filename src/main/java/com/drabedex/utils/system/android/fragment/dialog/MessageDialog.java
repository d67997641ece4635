/*
 * Dialog fragment that shows a title, message and buttons described by a Params object and reports
 * the user's choice as a ButtonType through deliverResult. onCreateDialog copies the params into
 * an AlertDialogBuilder and wires both its confirm listener and its button callback to
 * deliverResult, while cancelling delivers CANCEL. onDestroy clears every listener and view
 * reference held by the builder and its dialog, so the builder no longer points back into the
 * fragment.
 */
package com.drabedex.utils.system.android.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import app.dialog.ButtonType;
import app.dialog.ParamDialogFragment;

import com.drabedex.utils.system.android.parcelable.BaseParcelable;

import com.drabedex.utils.system.android.parcelable.ParcelField;

import app.dialog2.AlertDialogBuilder;
import app.dialog2.ConfirmListener;
import app.dialog2.DialogCallback;

public class MessageDialog extends ParamDialogFragment<MessageDialog.Params, ButtonType> {
    /**
     * Parcelable settings for the dialog; the three flags default to true, and extra is carried
     * along without being read by this class.
     */
    public static class Params extends BaseParcelable {
        @ParcelField public CharSequence title;
        @ParcelField public CharSequence message;

        @ParcelField public CharSequence positiveButtonText;
        @ParcelField public CharSequence negativeButtonText;

        @ParcelField public boolean titleVisible    = true;
        @ParcelField public boolean messageVisible  = true;
        @ParcelField public boolean cancelable      = true;
        @ParcelField public Object  extra;
    }

    public AlertDialogBuilder dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With cancelable false, back press and outside touches do not cancel the dialog, so
        // onCancel and its CANCEL result do not happen.
        setCancelable(param.cancelable);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // CANCEL is kept apart from the NEGATIVE that a button press gives.
        deliverResult(ButtonType.CANCEL);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // dialog is still null if the fragment is destroyed before onCreateDialog ran.
        if (dialog != null) {
            dialog.resultListener = null;
            dialog.viewListener = null;
            dialog.callback = null;
            Dialog alertDialog = dialog.dialog;
            if (alertDialog != null) {
                alertDialog.setOnDismissListener(null);
                dialog.dialog.setOnKeyListener(null);
            }
            dialog.customView = null;
            dialog= null;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialogBuilder(getActivity());
        dialog.negativeEnabled = param.titleVisible;
        dialog.neutralEnabled = param.messageVisible;
        dialog.applyPanelBackground = false;

        // Empty or null texts leave the builder's own defaults in place.
        if (!TextUtils.isEmpty(param.positiveButtonText)) {
            dialog.setPositiveButtonText(param.positiveButtonText);
        }

        if (!TextUtils.isEmpty(param.negativeButtonText)) {
            dialog.negativeText = param.negativeButtonText;
        }

        CharSequence neutralButtonText = null;
        if (!TextUtils.isEmpty(neutralButtonText)) {
            dialog.neutralText = neutralButtonText;
        }

        if (!TextUtils.isEmpty(param.title)) {
            dialog.setTitle(param.title);
        }

        if (!TextUtils.isEmpty(param.message)) {
            dialog.message = param.message;
            dialog.updateMessage();
        }

        // Two paths reach deliverResult: this listener maps a yes or no answer to POSITIVE or
        // NEGATIVE, and the callback below maps button ids.
        dialog.resultListener = new ConfirmListener() {
            @Override
            public void onConfirm(boolean isOk) {
                deliverResult(isOk? ButtonType.POSITIVE : ButtonType.NEGATIVE);
            }
        };

        // Dialog button callback
        dialog.callback = new DialogCallback() {
            @Override public void onClick(final int button) {
                if (button == Dialog.BUTTON_POSITIVE) {
                    deliverResult(ButtonType.POSITIVE);
                } else if (button == Dialog.BUTTON_NEGATIVE) {
                    deliverResult(ButtonType.NEGATIVE);
                } else if (button == Dialog.BUTTON_NEUTRAL) {
                    deliverResult(ButtonType.NEUTRAL);
                } else {
                    // Any button id other than the three standard ones is reported as NEGATIVE.
                    deliverResult(ButtonType.NEGATIVE);
                }
            }
        };

        return dialog.createDialog(null);
    }
}
