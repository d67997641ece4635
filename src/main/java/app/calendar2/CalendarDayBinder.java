/*
 * Base for the month-grid day binders. It works out today's midnight once, and applyDayState sets
 * each cell's look: stored selected days get the selected color, and all other days go to
 * RepeatedDayBinder for schedule styling. The click listeners never restyle a cell themselves.
 * They set pendingSelected on the cell's tag and pass the tag to the view's selection handler.
 * Subclasses pick one listener per cell and call applyDayState before they store the tag on the
 * view.
 */
package app.calendar2;

import android.view.View;
import android.widget.TextView;

import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;

import com.drabedex.preference.calendar.CalendarDayTag;
import app.util.CalendarUtils;

import app.viewmodel.ObjectHolder;

/**
 * Binds day cells. Each cell's CalendarDayTag is its view tag, which the click listeners read back; a view
 * without a tag ignores clicks.
 */
public abstract class CalendarDayBinder {
    /**
     * Used on days before the cutoff date, so it can only clear a selection. A click on an
     * unselected past day does nothing, and a selected one is passed on with pendingSelected
     * false.
     */
    public View.OnClickListener deselectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CalendarDayTag tag = (CalendarDayTag) v.getTag();
            if (tag == null) {
                return;
            }
            if (tag.selected) {
                tag.pendingSelected = false;
                calendarView.selectionHandler.applySelection(tag);
            }
        }
    };

    public CalendarView calendarView;
    /**
     * Used on selectable days. It requests the opposite of the current state, so a click on a
     * selected day asks for deselection and a click on an unselected day asks for selection.
     */
    public View.OnClickListener selectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CalendarDayTag tag = (CalendarDayTag) v.getTag();
            if (tag == null) {
                return;
            }
            tag.pendingSelected = !tag.selected;
            calendarView.selectionHandler.applySelection(tag);
        }
    };
    public ObjectHolder dayStyler;
    public RepeatedDayBinder repeatBinder;
    /**
     * Midnight of the day the binder was built, used to find today's cell. It is not refreshed
     * later.
     */
    public long todayMillis;

    public CalendarDayBinder(CalendarView calendarView) {
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDayTag tag = (CalendarDayTag) v.getTag();
                if (tag == null) {
                    return;
                }
                tag.pendingSelected = !tag.selected;
                tag.selected = !tag.selected;
                dayStyler.updateBackground(v, tag.selected);
                if (tag.selected) {
                    calendarView.addSelectedDay(tag.timeMillis);
                } else {
                    calendarView.removeSelectedDay(tag.timeMillis);
                }
            }
        };
        this.calendarView = calendarView;
        calendarView.getContext();
        Calendar instance = Calendar.getInstance();
        CalendarUtils.truncateToDay(instance);
        todayMillis = instance.getTimeInMillis();
        dayStyler = new ObjectHolder(calendarView, 3);
        repeatBinder = new RepeatedDayBinder(calendarView);
    }


    /**
     * timeInMillis is the cutoff date, passed on to the repeat styling. Only days not in the
     * stored selection reach that styling, so a stored selection wins over any schedule color.
     */
    public final void applyDayState(CalendarDayTag dayTag, TextView view, long timeInMillis) {
        ObjectHolder styler = dayStyler;
        boolean isSpecifiedDate;
        if (styler.hasSelectedDay(dayTag.timeMillis)) {
            isSpecifiedDate = true;
            dayTag.selected = true;
            ObjectHolder.setViewBackground(view, true, ((CalendarView) styler.target).getCalendarColors().selectedDayColor);
        } else {
            isSpecifiedDate = false;
            dayTag.selected = false;
        }
        if (!isSpecifiedDate) {
            repeatBinder.applyRepeatStyle(dayTag, timeInMillis);
        }
    }
}
