/*
 * Click handler for a CustomDialogBuilder: records BUTTON_POSITIVE, dismisses the builder's
 * dialog, then calls its onDismiss directly.
 */
package app.dialog2;

import android.app.Dialog;
import android.view.View;

public final class PositiveBatteryClickListener implements View.OnClickListener {
    public final CustomDialogBuilder dialog;

    public PositiveBatteryClickListener(CustomDialogBuilder d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.result = Dialog.BUTTON_POSITIVE;
        // A failed dismiss is only printed, so onDismiss still runs.
        try {
            dialog.dialog.dismiss();
        } catch(Exception e){
            e.printStackTrace();
        }
        dialog.onDismiss(dialog.dialog);
    }
}
