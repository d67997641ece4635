package com.drabedex.utils.system.android.fragment.dialog;

/**
 * Activity должна имплементировать этот интерфейс
 */
public interface DialogManagerProvider {
    /**
     * TypedDialogFragment.sendResult throws a RuntimeException when the activity does not
     * implement this.
     */
    DialogManager dialogManager();
}
