/*
 * AlertDialog around a DatePicker that forwards button clicks to its listener and keeps the
 * picker's date across state save and restore. Year, month and day are saved under "year", "month"
 * and "day", and restore re-initializes the picker with this dialog as its change listener.
 */
package net.simonvt.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import net.simonvt.widget.DatePicker;
import net.simonvt.widget.DatePicker$OnDateChangedListener;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
    DatePicker$OnDateChangedListener {

  private DatePicker a;
  private DatePickerDialog$OnDateSetListener b;

  protected DatePickerDialog() {
    super(null);
  }

  /**
   * The listener is told for any button, since which is never checked.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (b != null) {
      a.clearFocus();
      a.getYear();
      a.getMonth();
      a.getDayOfMonth();
      b.a();
    }
  }

  /**
   * Passes a null listener to init, unlike onRestoreInstanceState, which passes this dialog.
   */
  @Override
  public final void a(int year, int month, int day) {
    a.init(year, month, day, null);
  }

  @Override
  public Bundle onSaveInstanceState() {
    Bundle state = super.onSaveInstanceState();
    state.putInt("year", a.getYear());
    state.putInt("month", a.getMonth());
    state.putInt("day", a.getDayOfMonth());
    return state;
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Bundle.getInt returns 0 for a missing key.
    final int year = savedInstanceState.getInt("year");
    final int month = savedInstanceState.getInt("month");
    final int day = savedInstanceState.getInt("day");
    a.init(year, month, day, this);
  }
}
