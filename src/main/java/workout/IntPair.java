/*
 * Two ints stored per timing entry; WorkoutTimings.addEntry puts its step argument into seconds.
 */
package workout;

public final class IntPair {
    public int repetitions;
    public int seconds;

    public IntPair(int repetitions, int seconds) {
        this.repetitions = repetitions;
        this.seconds = seconds;
    }
}
