/*
 * Click handler for an AlertDialogBuilder: records BUTTON_POSITIVE (-1), dismisses the dialog,
 * then calls onDismiss, which reports true to a resultListener.
 */
package app.dialog2;

import android.app.Dialog;
import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    public final AlertDialogBuilder dialog;

    public PositiveClickListener(AlertDialogBuilder d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.result = Dialog.BUTTON_POSITIVE;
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
