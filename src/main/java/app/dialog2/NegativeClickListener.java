/*
 * Click handler for an AlertDialogBuilder: records BUTTON_NEGATIVE, dismisses the dialog, then
 * calls onDismiss so the result is reported.
 */
package app.dialog2;

import android.app.Dialog;
import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {
    public final AlertDialogBuilder dialog;

    public NegativeClickListener(AlertDialogBuilder d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.result = Dialog.BUTTON_NEGATIVE;
        // A failed dismiss is only printed; the dismissed flag stops a second report from the
        // dismiss listener.
        try {
            dialog.dialog.dismiss();
        } catch(Exception e){
            e.printStackTrace();
        }
        dialog.onDismiss(dialog.dialog);
    }
}
