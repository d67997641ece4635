/*
 * Plain mutable holder for an enabled switch, an array of names and an array of flags.
 */
package app.workout.model;

public final class ExerciseSelection {
    public boolean enabled;

    public String[] names;

    public boolean[] flags;
}
