/*
 * Parcelable history entry pairing a workout plan with a display name, caching the plan's last
 * completed date and ordering entries for the history list.
 */
package com.drabedex.a6w.fragment.history;

import com.drabedex.utils.system.android.parcelable.ParcelField;

import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.utils.system.android.parcelable.BaseParcelable;

public class WorkoutPlanHistory extends BaseParcelable implements Comparable {
    @ParcelField
    public WorkoutPlanDb plan;
    @ParcelField
    public String name;
    /**
     * -1 marks the date as not yet read from the plan.
     */
    @ParcelField
    public long lastCompletedCache = -1;
    @ParcelField
    public long startedDate        = -1;
    /** The plan's total workout time, -1 until the list adapter has read it. */
    @ParcelField
    public long totalTime          = -1;

    public WorkoutPlanHistory() {

    }
    public WorkoutPlanHistory(WorkoutPlanDb plan, String name) {
        this.plan = plan;
        this.name = name;
    }
    /**
     * Reads the plan once and caches the date; a negative date from the plan is not kept and is
     * read again on the next call.
     */
    public final long getLastCompleted() {
        if (lastCompletedCache < 0) {
            lastCompletedCache = plan.getLastCompletedDate();
        }
        return lastCompletedCache;
    }
    /**
     * Puts the current plan first, then later last-completed dates first, then higher plan ids
     * first; a null argument compares as 0. Example: dates 200 and 100 put the 200 entry first,
     * since it returns -1.
     */
    @Override
    public final int compareTo(Object o) {
        if (o == null && !(o instanceof WorkoutPlanHistory)) {
            return 0;
        }
        WorkoutPlanHistory item = (WorkoutPlanHistory) o;
        if (plan.isCurrent()) {
            return -1;
        }
        if (item.plan.isCurrent()) {
            return 1;
        }
        if (getLastCompleted() > item.getLastCompleted()) {
            return -1;
        }
        if (getLastCompleted() < item.getLastCompleted()) {
            return 1;
        }
        if (plan.getId() > item.plan.getId()) {
            return -1;
        }
        return 1;
    }
}
