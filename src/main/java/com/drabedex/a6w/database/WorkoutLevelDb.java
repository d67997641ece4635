/*
 * Stores a named workout level as an ORMLite row that links to one WorkoutPropertiesDb row and
 * keeps a bit field of default and hidden markers. Most accessors forward to the linked properties
 * object, so workoutProperties must be set before any of them is called. It can be set by the
 * two-argument constructor, by copy or by a database load. getLevel maps the stored name to a
 * WorkoutLevelType, and equalsTime compares two levels only by their properties.
 */
package com.drabedex.a6w.database;

import com.drabedex.database.DatabaseObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.database.DatabaseFieldScanner;

import app.workout.data.WorkoutLevelType;

@DatabaseTable(tableName = WorkoutLevelDb.TABLE_NAME)
public class WorkoutLevelDb extends DatabaseObject
{
	public static final String TABLE_NAME = "workoutLevel";
	public static final DatabaseFieldScanner CREATOR = new DatabaseFieldScanner(WorkoutLevelDb.class);

	protected static final String WORKOUT_PROPERTIES = "workoutProperties";

	@DatabaseField(columnName = "name")
	private String name;

	/**
	 * Stored as the properties row's id. foreignAutoRefresh makes ORMLite load the full properties
	 * object whenever this level is read, so the forwarding getters see stored values.
	 */
	@DatabaseField(columnName = WORKOUT_PROPERTIES, foreign = true, foreignAutoRefresh = true)
	private WorkoutPropertiesDb workoutProperties;

	/**
	 * Bit set of the FLAG_ masks below, which use separate bits. A value of 3 means both default
	 * and hidden.
	 */
	@DatabaseField(columnName = "flag")
	private int flags;

	private static final int FLAG_DEFAULT = 1;
	private static final int FLAG_HIDDEN  = 2;

	public WorkoutLevelDb() {}

	public WorkoutLevelDb(String name, WorkoutPropertiesDb levelProperties)
	{
		this.name = name;
		this.workoutProperties = levelProperties;
	}

	/**
	 * The new level gets its own properties copy, so editing its timings leaves this level
	 * unchanged. Its flags start at 0, so the copy is neither default nor hidden.
	 */
	public WorkoutLevelDb copy(String customName)
	{
		WorkoutLevelDb workoutLevelDb = new WorkoutLevelDb();
		workoutLevelDb.name           = customName;
		workoutLevelDb.workoutProperties = workoutProperties.copy();
		return workoutLevelDb;
	}

	/**
	 * The name must match an enum constant name exactly, case included. Any other name, such as a
	 * user-chosen one, yields CUSTOM instead of an exception.
	 */
	public WorkoutLevelType getLevel()
	{
		WorkoutLevelType level = null;
		try
		{
			level = WorkoutLevelType.valueOf(name);
		}
		catch (IllegalArgumentException ignored)
		{}

		if(level == null)
			level = WorkoutLevelType.CUSTOM;
		return level;
	}

	public String getName() { return name; }

	public boolean isDefaultLevel() { return isFlagEnabled(FLAG_DEFAULT); }
	public void setDefaultLevel(boolean defaultLevel)
	{
		setFlag(defaultLevel, FLAG_DEFAULT);
	}

	/**
	 * Sets or clears every bit of the mask. For example, with flags 3, setFlag(false, 1) leaves 3
	 * & ~1 = 2.
	 */
	public void setFlag(boolean isEnabled, int flag) {
		if(isEnabled)
			flags |= flag;
		else
			flags &= ~flag;
	}

	public boolean isHidden() { return isFlagEnabled(FLAG_HIDDEN); }
	public void setHidden(boolean isHidden)
	{setFlag(isHidden, FLAG_HIDDEN);
	}

	/**
	 * True only when every bit of the mask is set, so a mask of 0 always gives true.
	 */
	public boolean isFlagEnabled(int flag) {
		return (flags & flag) == flag;
	}

	public WorkoutPropertiesDb getWorkoutProperties()
	{
		return workoutProperties;
	}

	/**
	 * Each forwarding accessor reads or writes the linked properties object and needs it to be
	 * non-null.
	 */
	public int getCycleRestTime() { return workoutProperties.getCycleRestTime(); }
	public boolean countExercise135Single() { return workoutProperties.countExercise135Single(); }
	public int getExercise135() { return workoutProperties.getExercise135(); }
	public boolean doExercise5Slow() { return workoutProperties.doExercise5Slow(); }
	public int getExercise5() { return workoutProperties.getExercise5(); }
	public int getExerciseTime() { return workoutProperties.getExerciseTime(); }
	public int getRestTime() { return workoutProperties.getRestTime(); }
	public int getSeriesRestTime() { return workoutProperties.getSeriesRestTime(); }
	public int getTimeToExerciseStart() { return workoutProperties.getTimeToExerciseStart(); }
	public boolean useFirstWorkoutSystem() { return workoutProperties.useFirstWorkoutSystem(); }
	public int getWorkoutType() { return workoutProperties.getWorkoutType(); }

	public void setName(String name) { this.name = name; }

	public void setCycleRestTime(int seriesRestTime) { workoutProperties.setCycleRestTime(seriesRestTime); }
	public void setExercise135(int exercise135) { workoutProperties.setExercise135(exercise135); }
	public void setExercise5(int exercise5) { workoutProperties.setExercise5(exercise5); }
	public void setExerciseTime(int exerciseTime) { workoutProperties.setExerciseTime(exerciseTime); }
	public void setRestTime(int restTime) { workoutProperties.setRestTime(restTime); }
	public void setSeriesRestTime(int seriesRestTime) { workoutProperties.setSeriesRestTime(seriesRestTime); }
	public void setTimeToExerciseStart(int timeToExerciseStart) { workoutProperties.setTimeToExerciseStart(timeToExerciseStart); }
	public void setWorkoutType(int workoutType) { workoutProperties.setWorkoutType(workoutType); }

	/**
	 * Names and flags are ignored here. A null properties object equals only another null one, and
	 * other must not be null.
	 */
	public boolean equalsTime(WorkoutLevelDb other)
	{
		if (this == other) return true;
		return workoutProperties != null
			? workoutProperties.equalsTime(other.workoutProperties)
			: other.workoutProperties == null;
	}

	@Override
	public String toString() {
		return "WorkoutLevelDb{" +
				"name='" + name + '\'' +
				'}';
	}
}
