package app.calendar2;

import android.view.View;
import android.widget.TextView;

import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;

import day.DayTag;
import app.util.CalendarUtils;

import app.viewmodel.ObjectHolder;

/**
 * Binds day cells. Each cell's DayTag is its view tag, which the click listeners read back; a view
 * without a tag ignores clicks.
 */
public abstract class CalendarDayBinder {
    /**
     * Only selected days react; they ask to be unselected. Clicks on unselected days are ignored.
     */
    public View.OnClickListener deselectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DayTag tag = (DayTag) v.getTag();
            if (tag == null) {
                return;
            }
            if (tag.selected) {
                tag.pendingSelected = false;
                calendarView.selectionHandler.onDayClicked(tag);
            }
        }
    };

    public CalendarView calendarView;
    public View.OnClickListener selectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DayTag tag = (DayTag) v.getTag();
            if (tag == null) {
                return;
            }
            // Only the requested state is set here; selected itself is left unchanged.
            tag.pendingSelected = !tag.selected;
            calendarView.selectionHandler.onDayClicked(tag);
        }
    };
    public ObjectHolder dayStyler;
    public RepeatedDayBinder repeatBinder;
    public long todayMillis;

    public CalendarDayBinder(CalendarView calendarView) {
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DayTag tag = (DayTag) v.getTag();
                if (tag == null) {
                    return;
                }
                tag.pendingSelected = !tag.selected;
                tag.selected = !tag.selected;
                dayStyler.updateBackground(v, tag.selected);
                if (tag.selected) {
                    calendarView.addSelectedDay(tag.timeInMillis);
                } else {
                    calendarView.removeSelectedDay(tag.timeInMillis);
                }
            }
        };
        this.calendarView = calendarView;
        calendarView.getContext();
        Calendar instance = Calendar.getInstance();
        // Midnight today in the default time zone, computed once, so a binder kept past midnight
        // still marks the old day as today.
        CalendarUtils.truncateToDay(instance);
        todayMillis = instance.getTimeInMillis();
        dayStyler = new ObjectHolder(calendarView, 3);
        repeatBinder = new RepeatedDayBinder(calendarView);
    }


    /**
     * Specified dates are always shown selected in their own color and skip repeat styling. Other
     * days start unselected and may be reselected by the repeat style.
     */
    public final void applyDayState(DayTag dayTag, TextView view, long timeInMillis) {
        ObjectHolder styler = dayStyler;
        boolean isSpecifiedDate;
        if (styler.isSpecifiedDate(dayTag.timeInMillis)) {
            isSpecifiedDate = true;
            dayTag.selected = true;
            ObjectHolder.setViewBackground(view, true, ((CalendarView) styler.target).getCalendarColors().specificDateColor);
        } else {
            isSpecifiedDate = false;
            dayTag.selected = false;
        }
        if (!isSpecifiedDate) {
            repeatBinder.applyRepeatStyle(dayTag, timeInMillis);
        }
    }
}
