/*
 * Activity callbacks for AbstractDialog: a yes/no outcome, or the number of the pressed button.
 */
package com.drabedex.utils.system.android.fragment.dialog;

import androidx.fragment.app.DialogFragment;

public interface OnDialogResultListener {
    void onBooleanResult(boolean positive, DialogFragment dialog);
    void onButtonResult (int buttonNumber, DialogFragment dialog);
}
