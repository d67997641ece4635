package com.drabedex.a6w.workout;

import com.drabedex.task.countdown.item.ItemBase;

public abstract class WorkoutItem extends ItemBase {
    /**
     * For non-negative input, 1200 leaves remainder 200 and adds 300, giving 1500, while exact
     * multiples such as 1000 come back unchanged.
     */
    public static long roundUpToHalfSecond(long duration) {
        long remainder = duration % 500;
        if (remainder == 0) {
            return duration;
        }

        long delta = 500 - remainder;
        return duration + delta;
    }
}
