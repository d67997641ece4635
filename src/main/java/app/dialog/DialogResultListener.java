/*
 * Receives a dialog's result together with its tag and parameter.
 */
package app.dialog;

public interface DialogResultListener
{
    void onDialogResult(DialogTag tag, Object param, Object result);
}
