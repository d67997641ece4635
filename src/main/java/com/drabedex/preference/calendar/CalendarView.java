/*
 * Provides a month calendar where the user can select days; each selected timestamp is also kept
 * as a daily or monthly Schedule, depending on selectionMode. The constructor inflates the layout,
 * builds the helpers that share this view, and draws the current month. The back and forward
 * buttons move currentCalendar by one month and redraw it through CalendarDaysFiller. Day cells
 * are reached through two TextView arrays, one for the shown month and one for the previous month,
 * indexed by day of month minus one. Colouring works in two passes: repeat styles for every cell,
 * then highlights for selected days.
 */
package com.drabedex.preference.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import res.Ids;
import com.drabedex.preference.LayoutIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.drabedex.resources.style.CalendarStyle;

import app.viewmodel.ObjectHolder;


import app.calendar2.CurrentMonthDayBinder;
import app.calendar2.OtherMonthDayBinder;
import app.calendar2.RepeatedDayBinder;

import app.schedule2.DailySchedule;
import app.schedule2.MonthlySchedule;
import app.schedule2.Schedule;

import com.drabedex.preference.calendar.selection.availability.Availability;

import app.calendar.CalendarController;

import app.util.CalendarUtils;
import util.DateUtils;

/**
 * Control for selecting days in a calendar.
 */
public class CalendarView extends LinearLayout
{
    public static final int                  DEFAULT_VALUE     = 0;

    /**
     * Repeat mode: 1 for daily, 2 for monthly schedules.
     */
    public               int                 selectionMode     = 1;
    /**
     * Holds one Schedule per timestamp passed to addRepeatedDays. removeSelectedDay takes entries
     * out by matching schedules, not by index.
     */
    public ArrayList<Schedule> repeatedDays;
    /**
     * Holds selected days as epoch milliseconds. The getters sort this list in place.
     */
    public ArrayList<Long>       selectedDays;
    public CalendarController    selectionHandler;
    public CurrentMonthDayBinder currentMonthDayPainter;
    public OtherMonthDayBinder   otherMonthDayPainter;
    public ObjectHolder          selectedDayPainter;
    public CalendarColors        calendarColors;
    public RepeatedDayBinder     dayColorizer;
    /**
     * Day cells of the shown month and of the previous month, indexed by day minus one. Both are
     * set from outside through setCalendarDays and setPreviousCalendarDays.
     */
    public TextView[]    dayViews, previousDayViews;
    public LinearLayout  headerLayout;
    public TableLayout   daysTable;
    public TextView      monthTitle;
    public Calendar      currentCalendar;
    /**
     * currentMonth and currentYear follow currentCalendar as the user pages. The initial values
     * keep the month and year the view was created in.
     */
    public int           currentMonth, currentYear, initialMonth, initialYear;
    public CalendarDaysFiller   monthDrawer;
    /**
     * Moves back one month. Because the constructor sets currentCalendar to day 1, adding months
     * never clamps the day (for example, 31 plus one month would otherwise fall back to 28 or 30).
     * The cached month and year are refreshed before the redraw.
     */
    public OnClickListener previousMonthListener = new OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            currentCalendar.add(Calendar.MONTH, -1);

            currentMonth = currentCalendar.get(Calendar.MONTH);
            currentYear = currentCalendar.get(Calendar.YEAR);
            monthDrawer.fillDays(currentCalendar);
            updateMonthName(CalendarView.this, currentCalendar);
        }
    };
    /**
     * Same steps as previousMonthListener, one month forward.
     */
    public OnClickListener nextMonthListener = new OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            currentCalendar.add(Calendar.MONTH, 1);

            currentMonth = currentCalendar.get(Calendar.MONTH);
            currentYear = currentCalendar.get(Calendar.YEAR);
            monthDrawer.fillDays(currentCalendar);
            updateMonthName(CalendarView.this, currentCalendar);
        }
    };

    /**
     * Constructor.
     */
    public CalendarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        selectedDays = new ArrayList<Long>();
        repeatedDays = new ArrayList<Schedule>();

        // The layout is inflated into this view. headerLayout is the returned root, and every
        // child lookup below goes through it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerLayout = (LinearLayout) inflater.inflate(LayoutIds.preference_control_calendar, this, true);
        daysTable = (TableLayout) headerLayout.findViewById(Ids.calendar_layCalendar);
        ImageView _imgBack = (ImageView) headerLayout.findViewById(Ids.calendar_imgBack);
        _imgBack.setOnClickListener(previousMonthListener);

        ImageView _imgForward = (ImageView) headerLayout.findViewById(Ids.calendar_imgForward);
        _imgForward.setOnClickListener(nextMonthListener);

        monthTitle = (TextView) headerLayout.findViewById(Ids.calendar_txtMonth);
        // Must be set before setMonthName reads it. monthTitle must already be found at this
        // point.
        currentCalendar = Calendar.getInstance();
        calendarColors = new CalendarColors(getContext());
        currentMonthDayPainter = new CurrentMonthDayBinder(this);
        otherMonthDayPainter = new OtherMonthDayBinder(this);
        selectedDayPainter = new ObjectHolder(this, 3);
        dayColorizer = new RepeatedDayBinder(this);

        monthDrawer = new CalendarDaysFiller(this);
        selectionHandler = new CalendarController(this);

        // Runs while currentCalendar still holds the current time. Only the month and year are
        // shown, so the later truncation does not change the title.
        setMonthName(currentCalendar);
        currentCalendar.get(Calendar.DAY_OF_MONTH);
        initialYear = currentCalendar.get(Calendar.YEAR);
        currentYear = initialYear;
        initialMonth = currentCalendar.get(Calendar.MONTH);
        currentMonth = initialMonth;
        // Pins the calendar to the first day of the month at midnight. Month paging and fillDays
        // then start from a fixed day.
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        CalendarUtils.truncateToDay(currentCalendar);
        monthDrawer.fillWeekDayNames();
        monthDrawer.fillDays(currentCalendar);
    }

    /**
     * Sets the current name of the month.
     */
    private void setMonthName(Calendar calendar)
    {
        // "LLLL yyyy" gives the stand-alone full month name and a four-digit year in the default
        // locale.
        SimpleDateFormat monthFormatter=new SimpleDateFormat("LLLL yyyy");
        Date date = new Date(calendar.getTimeInMillis());
        monthTitle.setText(monthFormatter.format(date));
    }

    /**
     * Adds one schedule per timestamp: DailySchedule in mode 1, MonthlySchedule in mode 2. Any
     * other mode value adds nothing.
     */
    public final void addRepeatedDays(long[] dateTimes)
    {
        if(selectionMode == 1)
        {
            for(int i = 0; i < dateTimes.length; ++i)
            {
                repeatedDays.add(new DailySchedule(dateTimes[i]));
            }
        }
        else {
            if(selectionMode == 2)
            {
                for(int i = 0; i < dateTimes.length; ++i)
                {
                    repeatedDays.add(new MonthlySchedule(dateTimes[i]));
                }
            }
        }
    }

    /**
     * Add day to the repeating selected days.
     */
    public final void addSelectedDay(long dateTime)
    {
        // Duplicates are dropped by exact millisecond value, so a repeated call does not create a
        // second schedule.
        if(!selectedDays.contains(dateTime))
        {
            selectedDays.add(dateTime);
            addRepeatedDays(new long[]{dateTime});
        }
    }

    /**
     * Gets a day from previous month.
     */
    public final TextView getPreviousMonthDayView(int day) throws NoCalendarDayException
    {
        // The bound is the calendar's overall maximum day (31 for Gregorian), not the length of
        // the shown month. An index up to 30 is therefore accepted if the array is that long. A
        // null slot means the cell holds no day.
        if(day > 0 && day <= currentCalendar.getMaximum(Calendar.DATE))
        {
            TextView dayView = previousDayViews[day - 1];
            if(dayView == null)
            {
                throw new NoCalendarDayException(day);
            }
            else{
                return dayView;
            }
        }
        else {
            throw new NoCalendarDayException(day);
        }
    }

    public final TextView getDayView(int day) throws NoCalendarDayException
    {
        // The bound is the real length of the shown month, for example 30 for April, so day 31
        // throws before the array is read.
        if(day > 0 && day <= currentCalendar.getActualMaximum(Calendar.DATE))
        {
            TextView dayView = dayViews[day - 1];
            if(dayView == null)
            {
                throw new NoCalendarDayException(day);
            }
            else{
                return dayView;
            }
        }
        else {
            throw new NoCalendarDayException(day);
        }
    }

    /**
     * Gets day text view based on day tag.
     *
     * @return Day text view.
     */
    public final TextView getDayViewForTag(CalendarDayTag dayTag) throws NoCalendarDayException
    {
        // An empty tag throws with day 0. Otherwise hasDay picks the current-month array over the
        // previous-month array.
        if(dayTag.isEmpty)
        {
            throw new NoCalendarDayException(0);
        }
        else{
            return dayTag.hasDay ? getDayView(dayTag.dayOfMonth) : getPreviousMonthDayView(dayTag.dayOfMonth);
        }
    }

    /**
     * Gets the tag of the given day view of the current or previous month.
     */
    public final CalendarDayTag getDayTag(int day, boolean inCurrentMonth)
    {
        // Never returns null. A missing view or a view without a tag yields a new CalendarDayTag instead.
        TextView dayView;

        try
        {
            dayView = inCurrentMonth ? getDayView(day) : getPreviousMonthDayView(day);
        }
        catch(NoCalendarDayException e)
        {
            return new CalendarDayTag();
        }

        // The tag is whatever was stored on the cell, and is cast without a check.
        CalendarDayTag dayTag = (CalendarDayTag) dayView.getTag();
        return dayTag == null ? new CalendarDayTag() : dayTag;
    }

    /**
     * Gets the repeating selected days.
     *
     * @return The list of repeated days.
     */
    public List<Schedule> getRepeatedDays()
    {
        // Returns the live list, not a copy.
        return repeatedDays == null ? new ArrayList<Schedule>() : repeatedDays;
    }

    public long[] getSelectedDays()
    {
        if(selectedDays == null)
        {
            return new long[0];
        }
        else{
            // Sorts the shared list in place before copying it out, so later index-based reads see
            // it in ascending order.
            Collections.sort(selectedDays);
            return getDayArray();
        }
    }

    public List<Long> getSelectedDaysList()
    {
        if(selectedDays == null)
        {
            return new ArrayList<Long>();
        }
        else{
            // The returned list is the live field. Changes made by the caller act on this view's
            // selection.
            Collections.sort(selectedDays);
            return selectedDays;
        }
    }

    /**
     * Refreshes the colors of the calendar.
     */
    public final void refreshDayColors()
    {
        // Loops over 31 days in both arrays whatever the month's length. Missing cells come back
        // as new CalendarDayTag objects through getDayTag.
        int maxDays = currentCalendar.getMaximum(Calendar.DAY_OF_MONTH);
        long minTime = selectionHandler.getMinTime();

        for(int i = 1; i <= maxDays; ++i)
        {
            dayColorizer.applyRepeatStyle(getDayTag(i, true), minTime);
            dayColorizer.applyRepeatStyle(getDayTag(i, false), minTime);
        }

        // Runs after all repeat styles, so the highlight call is the last to touch a selected day.
        applySelectedHighlights();
    }

    public final void applySelectedHighlights()
    {
        // Each selected timestamp is split into day of month and month. A month equal to
        // currentMonth means the cell is looked up in dayViews; any other month uses
        // previousDayViews. For example, a timestamp on the 5th of the shown month reaches
        // dayViews[4].
        for(int i = 0; i < selectedDays.size(); ++i)
        {
            if(selectedDayPainter.hasSelectedDay(selectedDays.get(i)))
            {
                long dateTime = selectedDays.get(i);
                int highlightColor = getCalendarColors().selectedDayColor;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateTime);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                CalendarView calendarView = (CalendarView) selectedDayPainter.target;
                boolean inCurrentMonth = calendarView.currentMonth == calendar.get(Calendar.MONTH);
                CalendarDayTag dayTag = calendarView.getDayTag(day, inCurrentMonth);
                // The exact timeMillis check skips a cell that shows the same day number for a
                // different date.
                if(!dayTag.isEmpty && dayTag.timeMillis == dateTime)
                {
                    // Tag flags are set before painting, so later tag reads see the day as
                    // selected and not repeated.
                    dayTag.hasDay = inCurrentMonth;
                    dayTag.repeated = false;
                    dayTag.selected = true;
                    try
                    {
                        ObjectHolder.setViewBackground(calendarView.getDayViewForTag(dayTag), true, highlightColor);
                    }
                    catch(NoCalendarDayException e)
                    {
                        // The day is not displayed, so there is nothing to highlight.
                    }
                }
            }
        }
    }

    /**
     * Gets the selected days as an array.
     */
    private long[] getDayArray()
    {
        // Unboxes selectedDays into a new array in list order. A null list gives an empty array.
        long[] days_selected;
        if(selectedDays == null)
        {
            days_selected = new long[0];
        }
        else{
            int count = selectedDays.size();
            long[] array = new long[count];

            for(int i = 0; i < count; ++i)
            {
                array[i] = selectedDays.get(i);
            }

            days_selected = array;
        }

        return days_selected;
    }

    public final void removeSelectedDay(long dateTime)
    {
        // A long argument autoboxes to Long, so remove(Object) runs and the value is removed, not
        // an index. Entries one hour (3600000 ms) earlier or later are removed too.
        selectedDays.remove(dateTime);
        selectedDays.remove(dateTime + 3600000L);
        selectedDays.remove(dateTime - 3600000L);
        long[] timesToMatch = new long[]{dateTime, dateTime + 3600000L, dateTime - 3600000L};

        // Walks backwards so that removing index i does not shift entries still to be checked. The
        // break stops one schedule from being removed twice when it matches more than one of the
        // three times.
        for(int i = repeatedDays.size() - 1; i >= 0; --i)
        {
            for(int j = 0; j < timesToMatch.length; ++j)
            {
                if(repeatedDays.get(i).evaluate(timesToMatch[j]).matches)
                {
                    repeatedDays.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Applies a color scheme to the calendar.
     *
     * @param scheme colors to use.
     */
    public void setColors(
        CalendarStyle scheme
    )
    {
        // Replaces the colour set and recolours the title and weekday names. Day cells keep their
        // colours until they are redrawn or refreshed.
        calendarColors = new CalendarColors(scheme, getContext());
        monthTitle.setTextColor(calendarColors.normalDayColor);
        monthDrawer.fillWeekDayNames();
    }

    public void setSelectableDay(Availability selectableDay)
    {
    }

    /**
     * Sets selected repeating days of the calendar.
     */
    public void setSelectedDays(long[] dateTimes)
    {
        // A null or empty array is ignored, so the existing selection stays.
        if(dateTimes != null && dateTimes.length != 0)
        {
            selectedDays.clear();
            // Resets the range; fromDate 0 is then read as unset in the loop.
            selectionHandler.range.fromDate = 0L;
            selectionHandler.range.toDate = 0L;
            repeatedDays.clear();

            Calendar calendar = Calendar.getInstance();

            for(int i = 0; i < dateTimes.length; ++i)
            {
                // Each timestamp is truncated to the start of its day and written back into the
                // caller's array. The later addRepeatedDays call therefore receives the truncated
                // values.
                calendar.setTimeInMillis(dateTimes[i]);
                CalendarUtils.truncateToDay(calendar);
                dateTimes[i] = calendar.getTimeInMillis();
                selectedDays.add(dateTimes[i]);
                DateUtils.formatTimeMillis(calendar.getTimeInMillis(), getContext());
                // Index i matches the loop because the list was just cleared. Duplicates are not
                // filtered here, unlike in addSelectedDay.
                if(selectedDays.get(i) >= selectionHandler.range.toDate)
                {
                    selectionHandler.range.toDate = selectedDays.get(i);
                }

                // Keeps the smallest day in fromDate. For inputs with days A < B the range ends as
                // fromDate A, toDate B.
                if(selectedDays.get(i) <= selectionHandler.range.fromDate || selectionHandler.range.fromDate == 0L)
                {
                    selectionHandler.range.fromDate = selectedDays.get(i);
                }
            }

            addRepeatedDays(dateTimes);
            refreshDayColors();
        }
    }

    /**
     * Sets the first day of the week.
     */
    public void setStartDay(int weekDay)
    {
        // startDayFixed is set along with the weekday, then names and days are redrawn for the
        // shown month. Only the selection highlights are reapplied afterwards, not the repeat
        // styles.
        monthDrawer.startDayFixed = true;
        monthDrawer.startDayOfWeek = weekDay;
        Calendar calendar = monthDrawer.view.getCurrentCalendar();
        monthDrawer.fillWeekDayNames();
        monthDrawer.fillDays(calendar);
        applySelectedHighlights();
    }

    /**
     * A static form of setMonthName used by the paging listeners.
     */
    public static void updateMonthName(CalendarView view, Calendar currentCalendar)
    {
        view.setMonthName(currentCalendar);
    }

    // <editor-fold defaultstate="collapsed" desc="Getters & setters">
    public CalendarColors getCalendarColors()
    {
        return calendarColors;
    }

    public TextView[] getCalendarDays()
    {
        return dayViews;
    }

    public Calendar getCurrentCalendar()
    {
        return currentCalendar;
    }

    public CurrentMonthDayBinder getCurrentMonthDayPainter()
    {
        return currentMonthDayPainter;
    }

    public OtherMonthDayBinder getOtherMonthDayPainter()
    {
        return otherMonthDayPainter;
    }

    public TextView[] getPreviousCalendarDays()
    {
        return previousDayViews;
    }

    public void setCalendarDays(TextView[] calendarDays)
    {
        // getDayView and applySelectedHighlights read this array. Its length sets the largest day
        // number that can be reached.
        dayViews = calendarDays;
    }

    public void setPreviousCalendarDays(TextView[] previousCalendarDays)
    {
        previousDayViews = previousCalendarDays;
    }
    // </editor-fold>
}
