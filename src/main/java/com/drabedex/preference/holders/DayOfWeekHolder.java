/*
 * Plain holder caching a day row's day label, date label and checkbox.
 */
package com.drabedex.preference.holders;

import android.widget.CheckBox;
import android.widget.TextView;

public final class DayOfWeekHolder
{
	public TextView dayText;
	public TextView dateText;
    public CheckBox checkBox;
}
