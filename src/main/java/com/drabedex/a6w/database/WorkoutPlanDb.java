/*
 * Keeps one training plan: a level, a collection of WorkoutDb days, a day count and a cursor
 * currentDay holding the last reached day index. Days are found by their stored day index, not by
 * their position. getCurrentWorkout, getNextWorkout, hasNextWorkout and isCompleted all derive
 * from currentDay and numberOfWorkouts. Adding a workout also points that workout back to this
 * plan.
 */
package com.drabedex.a6w.database;

import com.drabedex.a6w.ValueMapper;

import com.drabedex.database.DatabaseObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.database.DatabaseHelper;
import app.database.DatabaseFieldScanner;

/**
 * Class for seting workout details and day status and and list of workouts
 */
@DatabaseTable(tableName = WorkoutPlanDb.TABLE_NAME)
public class WorkoutPlanDb extends DatabaseObject
{
	public static final String TABLE_NAME = "workoutPlan";
	public static final DatabaseFieldScanner CREATOR = new DatabaseFieldScanner(WorkoutPlanDb.class);

	protected static final String WORKOUT_LEVEL = "workoutLevel";
	protected static final String WORKOUTS = "workouts";

	@DatabaseField(foreign = true, columnName = WORKOUT_LEVEL, foreignAutoRefresh = true)
	private WorkoutLevelDb workoutLevel;

	@DatabaseField(columnName = "numberOfWorkouts")
	private int numberOfWorkouts;

	/**
	 * Because the collection is eager, ORMLite loads every workout with the plan, ordered by the
	 * day column. The loops below then iterate over it without further queries.
	 */
	@ForeignCollectionField(columnName = WORKOUTS, eager = true, orderColumnName="day")
	private Collection<WorkoutDb> workouts;

	@DatabaseField(columnName = "currentDay")
	private int currentDay;

	@DatabaseField(columnName = "flag")
	private int flags;

	private static final int FLAG_CURRENT = 1;

	/**
	 * Builds the standard plan: 42 workouts with day indices 0 to 41 and each day's series and
	 * cycles. A currentDay of -1 means none has started, so getNextWorkout returns day 0.
	 */
	public static WorkoutPlanDb createEmpty()
	{
		WorkoutPlanDb emptyPlan = new WorkoutPlanDb();
		// ValueMapper receives the 1-based day number (1 to 42), while each workout keeps its
		// 0-based index.
		for(int i = 0; i < 42; i++)
		{
			WorkoutDb workout = new WorkoutDb(i);
			workout.setSeries(ValueMapper.toGroup(i + 1));
			workout.setCycles(ValueMapper.toBucket(i + 1));
			emptyPlan.addWorkout(workout);
		}
		emptyPlan.numberOfWorkouts = 42;
		emptyPlan.currentDay = -1;
		return emptyPlan;
	}

	/**
	 * Starts from the DAO's empty foreign collection for the workouts column, so a plan built here
	 * can take workouts through addWorkout.
	 */
	public WorkoutPlanDb() { workouts = DatabaseHelper.getClassDao(WorkoutPlanDb.class).getEmptyForeignCollection(WORKOUTS); }

	/**
	 * @param workouts
	 * 			List of workouts.
	 */
	public WorkoutPlanDb(Collection<WorkoutDb> workouts)
	{
		// Keeps the given collection itself rather than a copy, and sets each workout's plan to
		// this one.
		this.workouts = workouts;
		for(WorkoutDb w:this.workouts) {w.setWorkoutPlan(this);}
	}

	public void addWorkout(WorkoutDb workout) {
		// The collection is passed through detached, and the result is kept before the add.
		workouts = detached(workouts);
		workouts.add(workout);
		workout.setWorkoutPlan(this);
	}

	/**
	 * Linear scan in which the first match wins. It returns null when no day has the index, for
	 * example when getCurrentWorkout is called while currentDay is -1.
	 */
	public WorkoutDb getDayForIndex(int index) {
		for(WorkoutDb w: workouts)
			if(w.getDayIndex()==index) return w;
		return null;
	}

	public List<WorkoutHistoryDb> getHistory() {
		List<WorkoutHistoryDb> list = new ArrayList<WorkoutHistoryDb>();
		for(WorkoutDb w: workouts) {list.addAll(w.getHistory());}
		return list;
	}

	/**
	 * Latest completion value over all days. It is 0 for an empty plan or when no value exceeds 0.
	 */
	public long getLastCompletedDate() {
		long date = 0;
		for(WorkoutDb w: workouts) {
			if(w.getDateCompleted()>date) {date=w.getDateCompleted(); }
		}
		return date;
	}

	/**
	 * Sum of every day's duration, or 0 for an empty plan.
	 */
	public long getTotalTime() {
		long time = 0;
		for(WorkoutDb w: workouts) {time+=w.getWorkoutDuration();}
		return time;
	}

	public void setFlag(boolean isEnabled, int flag) {
		if(isEnabled)
			flags |= flag;
		else
			flags &= ~flag;
	}

	/**
	 * True only when all bits of the mask are set.
	 */
	public boolean isFlagEnabled(int flag) {
		return (flags & flag) == flag;
	}

	@Override
	public String toString() {
		return "WorkoutPlanDb{" +
				"currentDay=" + currentDay +
				", workoutLevel=" + workoutLevel +
				'}';
	}

	public WorkoutDb getCurrentWorkout()
	{
		return getDayForIndex(currentDay);
	}

	public int getCurrentWorkoutIndex() {
		return currentDay;
	}

	public int getDays()
	{
		return numberOfWorkouts;
	}

	public WorkoutDb getNextWorkout()
	{
		return getDayForIndex(currentDay + 1);
	}

	public WorkoutLevelDb getWorkoutLevel()
	{
		return workoutLevel;
	}

	/**
	 * Requires workoutLevel to be set.
	 */
	public WorkoutPropertiesDb getWorkoutProperties(){ return workoutLevel.getWorkoutProperties(); }

	public List<WorkoutDb> getWorkouts()
	{
		// Returns a fresh list, so adding to or removing from it leaves the plan's collection
		// unchanged. The WorkoutDb objects inside are shared.
		return new ArrayList<WorkoutDb>(workouts);
	}

	public boolean hasNextWorkout()
	{
		// With 42 days, currentDay 40 gives 41 < 42, which is true. At 41 this turns false and
		// isCompleted turns true.
		return currentDay + 1 < numberOfWorkouts;
	}

	public boolean isCompleted()
	{
		return currentDay + 1 == numberOfWorkouts;
	}

	public boolean isCurrent() { return isFlagEnabled(FLAG_CURRENT); }
	public void setCurrent(boolean current) { setFlag(current, FLAG_CURRENT); }
	/**
	 * Stores the index as given, with no range check. Setting -1 restores the not-started state.
	 */
	public void setCurrentWorkout(int currentDay) {
		this.currentDay = currentDay;
	}

	public void setDays(int days)
	{
		this.numberOfWorkouts = days;
	}

	public void setWorkoutLevel(WorkoutLevelDb workoutLevel)
	{
		this.workoutLevel = workoutLevel;
	}

}
