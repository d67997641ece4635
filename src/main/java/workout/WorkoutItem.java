/*
 * Base class for workout steps, adding a helper that rounds a millisecond time up to a half
 * second.
 */
package workout;

import stage.StageItem;

public abstract class WorkoutItem extends StageItem {
    /**
     * Rounds up to the next multiple of 500 ms: 1200 has remainder 200, so 300 is added to give
     * 1500; 1000 has remainder 0 and is returned unchanged.
     */
    public static long roundUpToHalfSecond(long time) {
        long remainderInMs = time % 500L;
        if (remainderInMs == 0) {
            return time;
        } else {
            long diz = 500L - remainderInMs;
            return time + diz;
        }
    }


}
