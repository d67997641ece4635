/*
 * Turns a WorkoutLevelType into a new WorkoutLevelDb with preset timings and exercise flags. The
 * four preset cases name the level after its enum constant and set the default flag. The custom
 * case takes a localized name through StringResolver and never sets that flag. Each call builds
 * new objects, so the result can be changed and stored without touching another level. A constant
 * with no case ends in an exception rather than null.
 */
package levels;

import android.content.Context;

import app.res.ids.StringKeys;
import app.workout.data.WorkoutLevelType;
import app.res.StringResolver;

import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.database.WorkoutPropertiesDb;

public final class WorkoutLevelFactory
{
    /**
     * Returns an unsaved level with its own new properties object. type goes into workoutType;
     * createDefaultLevels passes 0 and 1.
     */
    public static WorkoutLevelDb create(Context context, WorkoutLevelType level, int type)
    {
        // Each case returns its own object, so no case falls through into the next.
        switch (level)
        {
            case LEVEL_EASY:
            {
                // Every level shares exercise time 3 and start delay 5 and differs in its rest
                // times. Only this level stores exercise5 as 1.
                WorkoutLevelDb easyLevel = new WorkoutLevelDb(WorkoutLevelType.LEVEL_EASY.name(), new WorkoutPropertiesDb());
                // Only the four preset cases set this flag; the custom case leaves it as the
                // constructor set it.
                easyLevel.setDefaultLevel(true);
                easyLevel.setExerciseTime(3);
                // Rest between exercises falls with difficulty: 2 here, 1 for medium, and 0 for
                // hard, very hard and custom.
                easyLevel.setRestTime(2);
                easyLevel.setTimeToExerciseStart(5);
                // Cycle rest runs 15, 10, 5 and 0 from easy to very hard, with custom at 10.
                easyLevel.setCycleRestTime(15);
                // Series rest is 120 here, for medium and for custom, and 30 for hard and very
                // hard.
                easyLevel.setSeriesRestTime(120);
                easyLevel.setWorkoutType(type);
                easyLevel.setExercise135(1);
                easyLevel.setExercise5(1);
                return easyLevel;
            }
            case LEVEL_MEDIUM:
            {
                // Medium differs from easy only in rest 1, cycle rest 10 and exercise5 0.
                WorkoutLevelDb mediumLevel = new WorkoutLevelDb(WorkoutLevelType.LEVEL_MEDIUM.name(), new WorkoutPropertiesDb());
                mediumLevel.setDefaultLevel(true);
                mediumLevel.setExerciseTime(3);
                mediumLevel.setRestTime(1);
                mediumLevel.setTimeToExerciseStart(5);
                mediumLevel.setCycleRestTime(10);
                mediumLevel.setSeriesRestTime(120);
                mediumLevel.setWorkoutType(type);
                mediumLevel.setExercise135(1);
                mediumLevel.setExercise5(0);
                return mediumLevel;
            }
            case LEVEL_HARD:
            {
                WorkoutLevelDb hardLevel = new WorkoutLevelDb(WorkoutLevelType.LEVEL_HARD.name(), new WorkoutPropertiesDb());
                hardLevel.setDefaultLevel(true);
                hardLevel.setExerciseTime(3);
                hardLevel.setRestTime(0);
                hardLevel.setTimeToExerciseStart(5);
                hardLevel.setCycleRestTime(5);
                // Hard matches very hard except for its cycle rest of 5.
                hardLevel.setSeriesRestTime(30);
                hardLevel.setWorkoutType(type);
                hardLevel.setExercise135(1);
                hardLevel.setExercise5(0);
                return hardLevel;
            }
            case LEVEL_VERY_HARD:
            {
                WorkoutLevelDb veryHardLevel = new WorkoutLevelDb(WorkoutLevelType.LEVEL_VERY_HARD.name(), new WorkoutPropertiesDb());
                veryHardLevel.setDefaultLevel(true);
                veryHardLevel.setExerciseTime(3);
                veryHardLevel.setRestTime(0);
                veryHardLevel.setTimeToExerciseStart(5);
                // With a cycle rest of 0, this level has no pause between cycles.
                veryHardLevel.setCycleRestTime(0);
                veryHardLevel.setSeriesRestTime(30);
                veryHardLevel.setWorkoutType(type);
                veryHardLevel.setExercise135(1);
                veryHardLevel.setExercise5(0);
                return veryHardLevel;
            }
            case CUSTOM:
            {
                // Custom uses a localized name and is not flagged default, so
                // getWorkoutPropertiesForLevel(CUSTOM) does not find it by name.
                WorkoutLevelDb workoutLevelDb = new WorkoutLevelDb(StringResolver.getString(StringKeys.customLevelName, context), new WorkoutPropertiesDb());
                // Custom matches medium's cycle and series rests but has no rest between
                // exercises.
                workoutLevelDb.setExerciseTime(3);
                workoutLevelDb.setRestTime(0);
                workoutLevelDb.setTimeToExerciseStart(5);
                workoutLevelDb.setCycleRestTime(10);
                workoutLevelDb.setSeriesRestTime(120);
                workoutLevelDb.setWorkoutType(type);
                workoutLevelDb.setExercise135(1);
                workoutLevelDb.setExercise5(0);
                return workoutLevelDb;
            }
            default:
                // This is reached only by a constant added to WorkoutLevelType without a case here.
                throw new UnsupportedOperationException("Unsupported Workout Level");
        }
    }
}
