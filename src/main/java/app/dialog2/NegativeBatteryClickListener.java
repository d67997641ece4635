/*
 * Click handler for a CustomDialogBuilder: records BUTTON_NEGATIVE, dismisses the builder's
 * dialog, then calls its onDismiss directly.
 */
package app.dialog2;

import android.app.Dialog;
import android.view.View;

public final class NegativeBatteryClickListener implements View.OnClickListener {
    public final CustomDialogBuilder dialog;

    public NegativeBatteryClickListener(CustomDialogBuilder d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.result = Dialog.BUTTON_NEGATIVE;
        // A failed dismiss is only printed, so onDismiss still runs.
        try {
            dialog.dialog.dismiss();
        } catch(Exception e){
            e.printStackTrace();
        }
        dialog.onDismiss(dialog.dialog);
    }
}
