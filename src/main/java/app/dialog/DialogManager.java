/*
 * Marker interface: a dialog manager is simply a DialogResultListener.
 */
package app.dialog;

public interface DialogManager extends
        DialogResultListener {}
