/*
 * Untyped result sink keyed by DialogTag; TypedDialogFragment.sendResult reports through it.
 */
package com.drabedex.utils.system.android.fragment.dialog;

interface DialogResultListener {
    void onDialogResult(DialogTag tag, Object param, Object result);
}
