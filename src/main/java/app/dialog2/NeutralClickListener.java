/*
 * Click handler for an AlertDialogBuilder: records BUTTON_NEUTRAL, dismisses the dialog, then
 * calls onDismiss so the neutral code is reported.
 */
package app.dialog2;

import android.app.Dialog;
import android.view.View;

public final class NeutralClickListener implements View.OnClickListener {
    public final AlertDialogBuilder dialog;

    public NeutralClickListener(AlertDialogBuilder d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.result = Dialog.BUTTON_NEUTRAL;
        // A failed dismiss is only printed, so the result is still reported.
        try {
            dialog.dialog.dismiss();
        } catch(Exception e){
            e.printStackTrace();
        }
        dialog.onDismiss(dialog.dialog);
    }
}
