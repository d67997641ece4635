package modes;

/**
 * Cue modes of the exercise timelines: 0 a silent count; 1 to 20 the counts one to five, each as
 * plain, left, right and rest; 21 to 23 start, start left, start right; 24 rest; 25 and 26 change
 * to left and right; 27 on the exercise descriptions (27-32, 33-37, 38-43, 44-48, 49-56, 57-60).
 */
public final class ModeHelper {
    public static final int COUNT_EMPTY = 0;
    public static final int START = 21;
    public static final int START_LEFT = 22;
    public static final int START_RIGHT = 23;
    public static final int REST = 24;
    public static final int CHANGE_LEFT = 25;
    public static final int CHANGE_RIGHT = 26;

    /**
     * The mode a timeline entry was stored with; unknown values are the silent count.
     */
    public static int getMode(int step) {
        return step >= 0 && step <= 60 ? step : COUNT_EMPTY;
    }

    /**
     * The mode of count number count (0 = "one") with offset 0 plain, 1 left, 2 right, 3 rest;
     * counts past five are silent.
     */
    public static int countMode(int count, int offset) {
        return count >= 0 && count < 5 ? 1 + count * 4 + offset : COUNT_EMPTY;
    }

    /**
     * The 0-based index of a tutorial's 1-based mode.
     */
    public static int resolveMode(int mode) {
        return mode - 1;
    }
}
