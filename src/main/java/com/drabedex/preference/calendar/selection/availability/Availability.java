package com.drabedex.preference.calendar.selection.availability;

import java.util.Calendar;

/**
 * Subclasses decide whether a day may be selected.
 */
public abstract class Availability
{
  /**
   * @return <i>true</i> jeœli data jest dostêpna do zaznaczenia, <i>false</i> w przeciwnym wypadku.
   */
  public abstract boolean isAvailable(Calendar day);
}
