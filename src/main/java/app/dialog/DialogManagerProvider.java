/*
 * Implemented by activities so ParamDialogFragment can reach their DialogManager.
 */
package app.dialog;

public interface DialogManagerProvider
{
    DialogManager getDialogManager();
}
