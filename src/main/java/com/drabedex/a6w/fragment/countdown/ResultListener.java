/*
 * Single-method callback that hands a WorkoutSession to its implementer.
 */
package com.drabedex.a6w.fragment.countdown;

import com.drabedex.a6w.session.WorkoutSession;

public interface ResultListener {
    void onResult(WorkoutSession workoutSession);
}
