/*
 * Fills a calendar table of nine rows with weekday names and day cells for one month. Row 0 holds
 * the names. Row 1 is an optional extra week from the previous month. Row 2 is the first week,
 * rows 3 to 7 the following weeks, and row 8 an optional trailing week. Each day cell is handed to
 * the current-month or other-month binder from the CalendarView, together with the selection
 * handler's minimum time. fillMonth runs the name pass and then the day pass.
 */
package com.drabedex.preference.calendar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.calendar2.CurrentMonthDayBinder;
import app.calendar2.OtherMonthDayBinder;
import app.util.CalendarUtils;
import util.DateUtils;
import com.drabedex.utils.time.WeekDays;

import java.util.Calendar;

public final class CalendarDaysFiller
{
	private Context context;
	private LinearLayout calendarTable;
	private CurrentMonthDayBinder currentPainter;
	private OtherMonthDayBinder otherPainter;

	/**
	 * startDayFixed picks which first-row algorithm fillDays uses; autoHideEnabled is passed to
	 * both the weekday names and the offset calculation.
	 */
	CalendarView view;
	public boolean autoHideEnabled;
	int startDayOfWeek;
	boolean startDayFixed;

	public CalendarDaysFiller(CalendarView view)
	{
		autoHideEnabled = false;
		startDayOfWeek = Calendar.SUNDAY;
		startDayFixed = false;

		this.view = view;

		context = this.view.getContext();
		calendarTable = this.view.daysTable;
		currentPainter = view.getCurrentMonthDayPainter();
		otherPainter = view.getOtherMonthDayPainter();
	}

    /**
     * Names go first, then days; both rewrite cells already in calendarTable.
     */
    public final void fillMonth(Calendar calendarMonth)
    {
        fillWeekDayNames();
        fillDays(calendarMonth);
    }

	public final void fillWeekDayNames()
	{
		String[] names = WeekDays.getShortWeekdayNames(autoHideEnabled);
		// Expects row 0 to have seven TextView children, and names to have at least seven entries.
		TableRow weekNamesRow = (TableRow) calendarTable.getChildAt(0);
		for(int i = 0; i < 7; ++i)
		{
			((TextView)weekNamesRow.getChildAt(i)).setText(names[i]);
			((TextView)weekNamesRow.getChildAt(i)).setTextColor(view.getCalendarColors().weekDayNameColor);
		}
	}

	public final void fillDays(Calendar calendarMonth)
	{
		// Works on a copy set to midnight on day 1, so the caller's Calendar is never moved.
		Calendar usedCalendarMonth = (Calendar) calendarMonth.clone();
		usedCalendarMonth.set(Calendar.DAY_OF_MONTH, 1);
		CalendarUtils.truncateToDay(usedCalendarMonth);
		// Both arrays are sized to the calendar's largest possible month length, not this month's.
		view.setCalendarDays(new TextView[view.getCurrentCalendar().getMaximum(Calendar.DAY_OF_MONTH)]);
		view.setPreviousCalendarDays(new TextView[view.getCurrentCalendar().getMaximum(Calendar.DAY_OF_MONTH)]);

		//fill back month overhead
		if(Calendar.getInstance().get(Calendar.WEEK_OF_MONTH) == 1 && view.initialMonth == view.currentMonth && view.initialYear == view.currentYear && usedCalendarMonth.getTimeInMillis() > view.selectionHandler.getMinTime() && !startDayFixed)
		{
			// The extra previous-month week appears only while today is in week one and the view
			// still shows its initial month and year. The month start must also be later than the
			// minimum selectable time, and the start day must not be fixed.
			TableRow row = (TableRow) calendarTable.getChildAt(1);
			row.setVisibility(View.VISIBLE);

			int offset = DateUtils.toCalendarDate(usedCalendarMonth, autoHideEnabled);
			Calendar previousMonth = (Calendar) usedCalendarMonth.clone();
			previousMonth.add(Calendar.MONTH, -1);
			// With a 30-day previous month and offset 3, row 2 starts at day 28; subtracting 7
			// makes this row run 21 to 27.
			int currentDay = previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH) - offset + 1;
			currentDay -= 7;

			CalendarUtils.truncateToDay(previousMonth);
			previousMonth.set(Calendar.DAY_OF_MONTH, currentDay);
			long previousDayTime = previousMonth.getTimeInMillis();
			long minSelectableTime = view.selectionHandler.getMinTime();

			for(int i = 0; i < 7; ++i)
			{
				TextView text = (TextView) row.getChildAt(i);
				text.setBackgroundResource(0);
				otherPainter.bindDay(text, previousDayTime, minSelectableTime);
				++currentDay;
				previousMonth.add(Calendar.DAY_OF_MONTH, 1);
				previousDayTime = previousMonth.getTimeInMillis();
			}
		}
		else
			calendarTable.getChildAt(1).setVisibility(View.GONE);

		// When true, the week rows below are painted with the other-month binder instead of the
		// current one.
		boolean checkRetFunction = true;
		if(!startDayFixed)
		{
			int currentDay = usedCalendarMonth.get(Calendar.DAY_OF_MONTH);
			long currentDayTime = usedCalendarMonth.getTimeInMillis();
			long previousDayTime;

			// offset is the number of leading cells in row 2 that come before day 1 of the month.
			int offset = DateUtils.toCalendarDate(usedCalendarMonth, autoHideEnabled);
			Calendar previousMonth = (Calendar) usedCalendarMonth.clone();
			previousMonth.add(Calendar.MONTH, -1);
			int previousDay = previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH) - offset + 1;

			TableRow row = (TableRow) calendarTable.getChildAt(2);
			row.setVisibility(View.VISIBLE);

			long minSelectableTime = view.selectionHandler.getMinTime();
			CalendarUtils.truncateToDay(previousMonth);
			previousMonth.set(Calendar.DAY_OF_MONTH, previousDay);
			previousDayTime = previousMonth.getTimeInMillis();

			for(int i = 0; i < 7; ++i)
			{
				TextView text = (TextView) row.getChildAt(i);
				// Cells from offset onward get days 1, 2, ... of this month; earlier cells count
				// up to the last day of the previous month.
				if(i >= offset)
				{ //current month days
					currentPainter.bindDay(text, currentDayTime, minSelectableTime);

					++currentDay;
					usedCalendarMonth.add(Calendar.DAY_OF_MONTH, 1);
					currentDayTime = usedCalendarMonth.getTimeInMillis();
				}
				else
				{ //previous month days
					otherPainter.bindDay(text, previousDayTime, minSelectableTime);
					++previousDay;
					previousMonth.add(Calendar.DAY_OF_MONTH, 1);
					previousDayTime = previousMonth.getTimeInMillis();
				}
			}

			usedCalendarMonth.setTimeInMillis(currentDayTime);
			// The first week ended inside this month, so later rows paint current days.
			checkRetFunction = false;
		}
		else
		{
			int currentDay = usedCalendarMonth.get(Calendar.DAY_OF_MONTH);
			long currentDayTime = usedCalendarMonth.getTimeInMillis();
			TableRow row = (TableRow) calendarTable.getChildAt(2);

			long minSelectableTime = view.selectionHandler.getMinTime();
			int offset = DateUtils.toCalendarDate(usedCalendarMonth, autoHideEnabled);
			// In this branch leading cells are hidden, and days after the month end switch to the
			// other-month binder.
			int maxDayInMonth = usedCalendarMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

			boolean currentMonth = true;

			for(int i = 0; i < 7; ++i)
			{
				TextView text = (TextView) row.getChildAt(i);

				if(currentDay > maxDayInMonth)
				{
					currentDay = 1;
					currentMonth = false;
				}

				if(i < offset || !currentMonth)
				{ //this is next month days
					if(!currentMonth)
					{
						otherPainter.bindDay(text, currentDayTime, minSelectableTime);
						usedCalendarMonth.add(Calendar.DAY_OF_MONTH, 1);
						currentDayTime = usedCalendarMonth.getTimeInMillis();
						++currentDay;
					}
					else
						text.setVisibility(View.INVISIBLE);
				}
				else
				{ //this is current month days
					currentPainter.bindDay(text, currentDayTime, minSelectableTime);
					usedCalendarMonth.add(Calendar.DAY_OF_MONTH, 1);
					currentDayTime = usedCalendarMonth.getTimeInMillis();
					++currentDay;
				}
				if(currentDay > maxDayInMonth)
					currentMonth = false;
			}
			usedCalendarMonth.setTimeInMillis(currentDayTime);
			// Later rows use the other binder only if this first row already ran past the month
			// end.
			checkRetFunction = !currentMonth;
		}

		int currentDay = usedCalendarMonth.get(Calendar.DAY_OF_MONTH);
		long currentDayTime = usedCalendarMonth.getTimeInMillis();

		boolean isStartDay = false;
		if(!checkRetFunction)
		{
			Calendar dupCalendarMonth = (Calendar) usedCalendarMonth.clone();
			// Checks whether the day whose number equals startDayOfWeek falls in the month's last
			// week. If so, painting stops at the month end instead of continuing into the next
			// month.
			dupCalendarMonth.set(Calendar.DAY_OF_MONTH, startDayOfWeek);
			if(dupCalendarMonth.get(Calendar.WEEK_OF_MONTH) == dupCalendarMonth.getActualMaximum(Calendar.WEEK_OF_MONTH))
				isStartDay = true;
		}
		int maxDayInMonth = usedCalendarMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		boolean currentMonth = true;
		long minSelectableTime = view.selectionHandler.getMinTime();

		// Rows 3 to 7 hold up to five further weeks.
		for (int i = 3; i < 8; ++i)
		{
			TableRow row = (TableRow) calendarTable.getChildAt(i);
			row.setVisibility(View.VISIBLE);

			// With a Sunday start, a row that begins after the month has switched to other-month
			// painting is hidden whole.
			if (checkRetFunction && currentMonth && startDayOfWeek == Calendar.SUNDAY)
			{
				row.setVisibility(View.GONE);
				continue;
			}

			for (int j = 0; j < 7; ++j)
			{
				TextView text = (TextView) row.getChildAt(j);
				if (!currentMonth)
					text.setVisibility(View.INVISIBLE);
				else
				{
					if (!checkRetFunction)
						currentPainter.bindDay(text, currentDayTime, minSelectableTime);
					else
						otherPainter.bindDay(text, currentDayTime, minSelectableTime);

					usedCalendarMonth.add(Calendar.DAY_OF_MONTH, 1);
					currentDayTime = usedCalendarMonth.getTimeInMillis();

					++currentDay;

					// Passing the month end restarts the day count at 1 and switches to the other
					// binder. Painting stops entirely if the other binder was already in use or
					// isStartDay is set; otherwise the rest of the row shows next-month days.
					if (currentDay > maxDayInMonth)
					{
						if (checkRetFunction)
							currentMonth = false;
						if (isStartDay)
							currentMonth = false;

						currentDay = 1;
						checkRetFunction = true;
					}
				}
			}
		}

		Calendar curCalendar = Calendar.getInstance();
		TableRow row = (TableRow) calendarTable.getChildAt(8);
		// The trailing row appears only when today is in the last week of its own month, the start
		// is Sunday (1), and the grid has just rolled over to day 1.
		if(curCalendar.get(Calendar.WEEK_OF_MONTH) == curCalendar.getActualMaximum(Calendar.WEEK_OF_MONTH) && startDayOfWeek == 1 && currentDay == 1)
		{
			row.setVisibility(View.VISIBLE);
			for(int i2 = 0; i2 < 7; ++i2)
			{
				TextView text = (TextView) row.getChildAt(i2);
				curCalendar.setTimeInMillis(currentDayTime);
				// Continues seven days from where the week rows stopped, all with the other-month
				// binder.
				otherPainter.bindDay(text, currentDayTime, minSelectableTime);
				++currentDay;
				usedCalendarMonth.add(Calendar.DAY_OF_MONTH, 1);
				currentDayTime = usedCalendarMonth.getTimeInMillis();
			}
		}
		else
			row.setVisibility(View.GONE);
	}
}
