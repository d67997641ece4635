/*
 * Callback with one no-argument method, called from the date dialog's click handler.
 */
package net.simonvt.app;

public interface DatePickerDialog$OnDateSetListener {

  void a();
}
