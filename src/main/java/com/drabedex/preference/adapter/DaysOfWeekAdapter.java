/*
 * Backs a list of week-day rows, each with a day name, an optional date and a checkbox, and writes
 * every tick straight into the boolean array given to the constructor, so the caller reads the
 * result from that same array. The constructor fixes today's row and the two theme text colours.
 * setShowDates builds or drops a cached array of dates. getView paints each row from todayIndex,
 * the dates and the colours. Positions index dayNames, checked and dates alike, so checked must be
 * at least as long as dayNames.
 */
package com.drabedex.preference.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drabedex.preference.PreferenceResources;
import com.drabedex.preference.holders.DayOfWeekHolder;
import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.fonts.RobotoLight;
import com.drabedex.utils.time.DateFormatter;
import com.drabedex.utils.time.WeekDays;

import java.util.Calendar;

public final class DaysOfWeekAdapter extends BaseAdapter
{
	private boolean showDates;
	private LayoutInflater inflater;
	private CharSequence[] dayNames;
	private String[] dates;
	private boolean[] checked;
	private Context context;

	/**
	 * The constructor reads this before any caller can set it, so todayIndex is always computed
	 * with false; later changes affect only setShowDates.
	 */
	public boolean mondayFirst = false;
	/**
	 * The row painted in the primary colour while dates are shown; it is public, so a caller may
	 * replace it after construction.
	 */
	public int todayIndex;
	int primaryTextColor;
	int secondaryTextColor;

	public DaysOfWeekAdapter(boolean[] checked, CharSequence[] dayNames, Context context)
	{
		this.context = context;
		todayIndex = WeekDays.getDayOfWeek(Calendar.getInstance(), mondayFirst);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dayNames = dayNames;
		this.checked = checked;

		TypedValue typedValue = new TypedValue();
		// Reads the theme's primary and secondary text colours, with -1 as the fallback when an
		// attribute can't be resolved; the TypedArray is recycled right after, so it must not be
		// read again.
		TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{ android.R.attr.textColorPrimary, android.R.attr.textColorSecondary});
		primaryTextColor = a.getColor(0, -1);
		secondaryTextColor = a.getColor(1, -1);
		a.recycle();
	}

	public void setShowDates(boolean showDates)
	{
		this.showDates = showDates;

		// Dates are built only once: a second call with true reuses the cached array even if the
		// day has since changed, and only a call with false clears it so the next true rebuilds
		// it.
		if (this.showDates && dates == null)
		{
			Calendar calendar = Calendar.getInstance();
			// Today's row is computed with mondayFirst false, then moved when mondayFirst is set.
			int startDay = WeekDays.getDayOfWeek(Calendar.getInstance(), false);
			int length = dayNames.length;

			if (mondayFirst)
			{
				// Moves today one row forward and wraps at 6; for example, 2 becomes 3 and 6
				// becomes 0.
				startDay = startDay == 6 ? 0 : startDay + 1;
			}

			// Fill dates from today's row onward, wrapping around the week
			int index = startDay;
			dates = new String[length];
			// The calendar starts at today and gains one day per row. With 7 rows and startDay 5,
			// rows 5 and 6 get today and tomorrow, then rows 0 to 4 get the next five days, so
			// rows before today show next week's dates.
			for (int i = 0; i < length; i++)
			{
				dates[index] = DateFormatter.formatDate(calendar, context);
				calendar.add(Calendar.DATE, 1);
				index++;
				if (index == length)
				{
					index = 0;
				}
			}
		}
		else if (!this.showDates)
		{
			dates = null;
		}
	}

	@Override
	public int getCount()
	{
		if (dayNames != null)
			return dayNames.length;
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{
		final DayOfWeekHolder holder;
		// A recycled row carries its holder as its tag, so the view lookups and the font setup run
		// only when a row is first inflated.
		if (view != null)
		{
			holder = (DayOfWeekHolder) view.getTag();
		}
		else
		{
			view = inflater.inflate(PreferenceResources.layout.preference_row_daysofweek, parent, false);

			holder = new DayOfWeekHolder();
			holder.dayText = (TextView) view.findViewById(PreferenceResources.id.dayOfWeek_txtDay);
			holder.dateText = (TextView) view.findViewById(PreferenceResources.id.dayOfWeek_txtDate);
			TextViewFonts.setFont(holder.dayText, RobotoLight.getLight(context));
			holder.checkBox = (CheckBox) view.findViewById(PreferenceResources.id.dayOfWeek_chkChecked);

			view.setTag(holder);
		}

		holder.dayText.setText(dayNames[position]);
		// Today is highlighted only while dates are shown; both branches set a colour, which also
		// resets recycled rows.
		if (position == todayIndex && showDates)
		{
			holder.dayText.setTextColor(primaryTextColor);
			holder.dateText.setTextColor(primaryTextColor);
		}
		else
		{
			holder.dayText.setTextColor(secondaryTextColor);
			holder.dateText.setTextColor(secondaryTextColor);
		}

		if (showDates)
		{
			holder.dateText.setText(dates[position]);
			holder.dateText.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.dateText.setVisibility(View.GONE);
		}
		holder.checkBox.setChecked(checked[position]);

		// Listeners are replaced on every bind and capture this position and holder, so a recycled
		// row writes to the index it now shows, not the one it was built for.
		view.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				// A tap on the row body toggles the box by hand and copies the new state into
				// checked.
				holder.checkBox.toggle();
				checked[position] = holder.checkBox.isChecked();
			}
		});

		holder.checkBox.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				// The checkbox toggles itself on its own click, so only its resulting state needs
				// copying.
				checked[position] = holder.checkBox.isChecked();
			}
		});

		return view;
	}
}
