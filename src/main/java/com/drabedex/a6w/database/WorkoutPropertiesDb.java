/*
 * Holds the eight timing and exercise settings of a workout level as ORMLite columns. The copy
 * constructor and copy() both build a separate object with the same eight values.
 * WorkoutLevelDb.copy relies on this so that an edited copy shares no settings with its source.
 * The boolean queries read coded int fields, and equalsTime compares all eight settings.
 */
package com.drabedex.a6w.database;

import com.drabedex.database.DatabaseObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.database.DatabaseFieldScanner;

@DatabaseTable(tableName = WorkoutPropertiesDb.TABLE_NAME)
public class WorkoutPropertiesDb extends DatabaseObject
{
	public static final String TABLE_NAME = "workoutProperties";
	public static final DatabaseFieldScanner CREATOR = new DatabaseFieldScanner(WorkoutPropertiesDb.class);

	public WorkoutPropertiesDb() {}

	/**
	 * Copies only the eight columns declared in this class, exactly as copy() does. No inherited
	 * state is taken from the source.
	 */
	public WorkoutPropertiesDb(WorkoutPropertiesDb copy)
	{
		this.seriesRestTime      = copy.seriesRestTime;
		this.cycleRestTime       = copy.cycleRestTime;
		this.exerciseTime        = copy.exerciseTime;
		this.restTime            = copy.restTime;
		this.timeToExerciseStart = copy.timeToExerciseStart;
		this.workoutType         = copy.workoutType;
		this.exercise135         = copy.exercise135;
		this.exercise5           = copy.exercise5;
	}

	public WorkoutPropertiesDb copy()
	{
		WorkoutPropertiesDb s = new WorkoutPropertiesDb();
		s.seriesRestTime         = seriesRestTime;
		s.cycleRestTime          = cycleRestTime;
		s.exerciseTime           = exerciseTime;
		s.restTime               = restTime;
		s.timeToExerciseStart    = timeToExerciseStart;
		s.workoutType            = workoutType;
		s.exercise135            = exercise135;
		s.exercise5              = exercise5;
		return s;
	}

	@DatabaseField(columnName = "seriesRestTime")
	private int seriesRestTime;

	@DatabaseField(columnName = "cycleRestTime")
	private int cycleRestTime;

	@DatabaseField(columnName = "exerciseTime")
	private int exerciseTime;

	@DatabaseField(columnName = "restTime")
	private int restTime;

	@DatabaseField(columnName = "timeToExerciseStart")
	private int timeToExerciseStart;

	@DatabaseField(columnName = "workoutType")
	private int workoutType;

	@DatabaseField(columnName = "exercise135")
	private int exercise135;

	@DatabaseField(columnName = "exercise5")
	private int exercise5;

	public int getCycleRestTime() { return cycleRestTime; }
	/**
	 * These three queries are true only for a stored 0. Any other value, negatives included, gives
	 * false; for example, workoutType 1 makes useFirstWorkoutSystem false.
	 */
	public boolean countExercise135Single() { return exercise135 == 0; }
	public int getExercise135() { return exercise135; }
	public boolean doExercise5Slow() { return exercise5 == 0; }
	public int getExercise5() { return exercise5; }
	public int getExerciseTime() { return exerciseTime; }
	public int getRestTime() { return restTime; }
	public int getSeriesRestTime() { return seriesRestTime; }
	public int getTimeToExerciseStart() { return timeToExerciseStart; }
	public boolean useFirstWorkoutSystem() { return workoutType == 0; }
	public int getWorkoutType() { return workoutType; }

	/**
	 * The argument is stored in cycleRestTime.
	 */
	public void setCycleRestTime(int seriesRestTime) { this.cycleRestTime = seriesRestTime; }
	public void setExercise135(int exercise135) { this.exercise135 = exercise135; }
	public void setExercise5(int exercise5) { this.exercise5 = exercise5; }
	public void setExerciseTime(int exerciseTime) { this.exerciseTime = exerciseTime; }
	public void setRestTime(int restTime) { this.restTime = restTime; }
	public void setSeriesRestTime(int seriesRestTime) { this.seriesRestTime = seriesRestTime; }
	public void setTimeToExerciseStart(int timeToExerciseStart) { this.timeToExerciseStart = timeToExerciseStart; }
	public void setWorkoutType(int workoutType) { this.workoutType = workoutType; }

	/**
	 * Compares the eight settings field by field and ignores inherited state. other must not be
	 * null unless it is this same object.
	 */
	public boolean equalsTime(WorkoutPropertiesDb other)
	{
		if (this == other) return true;
		if (seriesRestTime != other.seriesRestTime) return false;
		if (cycleRestTime != other.cycleRestTime) return false;
		if (exerciseTime != other.exerciseTime) return false;
		if (restTime != other.restTime) return false;
		if (exercise5 != other.exercise5) return false;
		if (exercise135 != other.exercise135) return false;
		if (workoutType != other.workoutType) return false;
		if (timeToExerciseStart != other.timeToExerciseStart) return false;
		return true;
	}
}
