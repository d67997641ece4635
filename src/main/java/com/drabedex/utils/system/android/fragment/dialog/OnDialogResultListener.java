package com.drabedex.utils.system.android.fragment.dialog;

import android.support.v4.app.DialogFragment;

/**
 * onButtonResult is used when a neutral button is shown, onBooleanResult otherwise.
 */
public interface OnDialogResultListener {
    void onBooleanResult(boolean positive, DialogFragment dialog);
    void onButtonResult (int buttonNumber, DialogFragment dialog);
}
