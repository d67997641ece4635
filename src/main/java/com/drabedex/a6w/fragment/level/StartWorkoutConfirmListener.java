/*
 * Confirmation callback for the start dialog that WorkoutLevelListFragment shows from its options
 * menu. A positive button runs the list fragment's startWorkoutDialog builder, and any other
 * button does nothing.
 */
package com.drabedex.a6w.fragment.level;

import com.drabedex.utils.system.android.fragment.dialog.DialogButton;
import com.drabedex.utils.system.android.fragment.dialog.DialogResultCallback;

final class StartWorkoutConfirmListener implements DialogResultCallback {
    final WorkoutLevelListFragment fragment;

    StartWorkoutConfirmListener(WorkoutLevelListFragment workoutLevelListFragment) {
        fragment = workoutLevelListFragment;
    }

    @Override
    public final void onResult(Object o, Object o2) {
        // The second argument is the pressed button; casting it to DialogButton throws if the
        // dialog passes anything else.
        if (((DialogButton) o2).isPositive()) {
            fragment.startWorkoutDialog.execute();
        }
    }
}
