package app.dialog2;

/**
 * Receives the raw DialogInterface.BUTTON_* result of a dialog built by AlertDialogBuilder.
 */
public interface DialogCallback {
    void onClick(int result);
}
