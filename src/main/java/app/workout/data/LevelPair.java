/*
 * Serializable holder of two workout levels, exposed as public fields first and second, set from
 * the constructor.
 */
package app.workout.data;

import com.drabedex.a6w.database.WorkoutLevelDb;

import java.io.Serializable;

public final class LevelPair implements Serializable {

    public LevelPair(WorkoutLevelDb w, WorkoutLevelDb l)
    {
        first = w;
        second = l;
    }

    public WorkoutLevelDb first;
    public WorkoutLevelDb second;
}
