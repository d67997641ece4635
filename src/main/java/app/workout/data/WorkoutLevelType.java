/*
 * Four preset workout levels plus CUSTOM; the initializer seeds rows for every value except
 * CUSTOM.
 */
package app.workout.data;

public enum WorkoutLevelType {
    LEVEL_EASY,
    LEVEL_MEDIUM,
    LEVEL_HARD,
    LEVEL_VERY_HARD,
    CUSTOM
}
