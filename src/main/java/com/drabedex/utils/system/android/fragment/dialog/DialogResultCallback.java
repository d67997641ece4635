/*
 * Callback that receives a dialog's parameter and its result as typed values.
 */
package com.drabedex.utils.system.android.fragment.dialog;

public interface DialogResultCallback<Param, Result> {
    void onResult(Param param, Result result);
}
