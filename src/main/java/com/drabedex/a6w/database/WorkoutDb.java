/*
 * ORMLite entity for one day of a workout plan. It links to its plan, stores the day index, series
 * and cycles, and eagerly loads its history rows, newest start date first. The date, waist, weight
 * and duration getters all read the first history entry, so the order of that list decides what
 * they return. addHistoryEntry puts the new entry at the front and clears the cached list, which
 * getHistory rebuilds on the next read. One constructor converts a legacy one-based day record.
 */
package com.drabedex.a6w.database;

import com.drabedex.a6w.ValueMapper;

import app.database.DatabaseHelper;
import app.database.DatabaseFieldScanner;
import app.units.FontSize;
import app.units.Length;
import legacy.LegacyWorkoutDay;

import com.drabedex.database.DatabaseObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = WorkoutDb.TABLE_NAME)
public class WorkoutDb extends DatabaseObject
{
    public static final String TABLE_NAME = "workout";

    public static final DatabaseFieldScanner CREATOR = new DatabaseFieldScanner(WorkoutDb.class);

    @DatabaseField(columnName = "workoutPlan", foreign = true, foreignAutoRefresh = true)
    private WorkoutPlanDb workoutPlan;

    /**
     * Because loading is eager, the rows are read along with the workout. Descending dateStarted
     * puts the newest entry at index 0, which getLastHistoryEntry relies on.
     */
    @ForeignCollectionField(eager = true, columnName = "history", orderColumnName = "dateStarted", orderAscending = false)
    private Collection<WorkoutHistoryDb> history;

    /**
     * getWorkoutProperties reads the plan's properties, not this column.
     */
    @DatabaseField(columnName = "workoutProperties", foreign = true, foreignAutoRefresh = true)
    private WorkoutPropertiesDb workoutProperties;

    @DatabaseField(columnName = "day")
    private int dayIndex;

    @DatabaseField(columnName = "series")
    private int series;

    @DatabaseField(columnName = "cycles")
    private int cycles;

    /**
     * A copy of history built by getHistory; addHistoryEntry resets it to null so the next read
     * includes the new entry.
     */
    private List<WorkoutHistoryDb> historyList;


    public WorkoutDb() {
        // Every constructor runs this, so history is never null after construction. It relies on
        // DatabaseHelper providing a DAO for this class.
        history = DatabaseHelper.getClassDao(WorkoutDb.class).getEmptyForeignCollection("history");
    }

    public WorkoutDb(int dayIndex) {
        this();
        this.dayIndex = dayIndex;
    }

    public WorkoutDb(WorkoutPlanDb workoutPlan, LegacyWorkoutDay workoutResult) {
        this();
        this.workoutPlan = workoutPlan;
        // Legacy days are one-based and the stored index is zero-based, so day 1 becomes 0.
        this.dayIndex = workoutResult.day - 1;
        // The legacy schedule is the standard plan, whose series and cycles follow the day.
        this.series = ValueMapper.toGroup(workoutResult.day);
        this.cycles = ValueMapper.toBucket(workoutResult.day);

        // A dateCompleted of 0 marks an unfinished legacy day, which gets no history entry.
        if (workoutResult.dateCompleted != 0) {
            addHistoryEntry(new WorkoutHistoryDb(this, workoutResult));
        }
    }

    public int getCycles() {
        return cycles;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public int getSeries() {
        return series;
    }

    public WorkoutLevelDb getWorkoutLevel() {
        // Requires workoutPlan to be set; the same holds for getWorkoutProperties.
        return workoutPlan.getWorkoutLevel();
    }

    public WorkoutPlanDb getWorkoutPlan() {
        return workoutPlan;
    }

    public WorkoutPropertiesDb getWorkoutProperties() {
        return workoutPlan.getWorkoutProperties();
    }

    public void addHistoryEntry(WorkoutHistoryDb entry) {
        // setWorkout builds properties from this workout's plan, so workoutPlan must be set before
        // an entry is added.
        // The new entry goes first, in a detached list, so it is the latest one.
        List<WorkoutHistoryDb> ordered = new ArrayList<>(history.size() + 1);
        // Once replaced by this ArrayList, history is a plain list, so the entry is not written
        // through the foreign collection.
        ordered.add(entry);
        ordered.addAll(history);
        history = ordered;
        entry.setWorkout(this);
        // Dropping the cache makes getHistory copy the new list, including this entry, on its next
        // call.
        historyList = null;
    }

    public long getDateCompleted() {
        WorkoutHistoryDb lastHistory = getLastHistoryEntry();

        if (lastHistory != null) {
            return lastHistory.getDateCompleted();
        }

        // With no history, the date and duration getters return 0, while getWaist and getWeight
        // return null rather than UNSET.
        return 0;
    }
    public long getDateStarted() {
        WorkoutHistoryDb lastHistory = getLastHistoryEntry();

        if (lastHistory != null) {
            return lastHistory.getDateStarted();
        }

        return 0;
    }

    public List<WorkoutHistoryDb> getHistory() {
        if (historyList == null) {
            // The copy is made once; it is rebuilt only after addHistoryEntry clears it.
            historyList = new ArrayList<>(history);
        }
        return historyList;
    }

    public WorkoutHistoryDb getLastHistoryEntry() {
        List<WorkoutHistoryDb> history = getHistory();

        // Index 0 is the newest entry, because of the query order and the front insertion in
        // addHistoryEntry.
        return history.isEmpty() ? null : history.get(0);
    }

    public Length getWaist() {
        WorkoutHistoryDb lastHistory = getLastHistoryEntry();

        if (lastHistory != null) {
            return lastHistory.getWaist();
        }

        return null;
    }

    public FontSize getWeight() {
        WorkoutHistoryDb lastHistory = getLastHistoryEntry();

        if (lastHistory != null) {
            return lastHistory.getWeight();
        }

        return null;
    }

    public long getWorkoutDuration() {
        WorkoutHistoryDb lastHistory = getLastHistoryEntry();

        if (lastHistory != null) {
            return lastHistory.getWorkoutDuration();
        }
        return 0;
    }

    public boolean hasHistory() {
        // Checks the underlying collection, not the cached list.
        return history != null && !history.isEmpty();
    }

    public void setCycles(int cycles) {
        this.cycles = cycles;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public void setWorkoutPlan(WorkoutPlanDb workoutPlan) {
        this.workoutPlan = workoutPlan;
    }

    @Override
    public String toString() {
        return "WorkoutDb{" +
                "dayIndex=" + dayIndex +
                ", workoutPlan=" + workoutPlan +
                '}';
    }
}
