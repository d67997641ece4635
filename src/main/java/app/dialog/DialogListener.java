/*
 * Callbacks an activity must implement to receive MessageDialogFragment confirm and item clicks.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

public interface DialogListener
{
    void onNegativeClick(boolean ye, DialogFragment dialog);
    void onItemClick(int item, MessageDialogFragment dialog);
}
