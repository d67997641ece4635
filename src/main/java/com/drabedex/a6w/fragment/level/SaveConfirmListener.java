/*
 * Handles the result of the hide-level request from WorkoutLevelSettingsFragment. On a true result
 * it calls isValid, which delivers true as that screen's result.
 */
package com.drabedex.a6w.fragment.level;

import com.drabedex.utils.task.Query;

final class SaveConfirmListener implements Query.ResultHandler {
    final WorkoutLevelSettingsFragment fragment;

    SaveConfirmListener(WorkoutLevelSettingsFragment workoutLevelSettingsFragment) {
        fragment = workoutLevelSettingsFragment;
    }

    @Override
    public final void handle(Object params, Object result) {
        if ((boolean) result) {
            fragment.isValid();
        }
    }
}
