/*
 * Handles the result of the level-save request sent by WorkoutLevelSettingsFragment. When the
 * result is true, it clears the pending-change flag, rebuilds the fragment's menu and delivers the
 * fragment's result.
 */
package com.drabedex.a6w.fragment.level;

import com.drabedex.utils.task.Query;

final class ClearAndSaveListener implements Query.ResultHandler {
    final WorkoutLevelSettingsFragment fragment;

    ClearAndSaveListener(WorkoutLevelSettingsFragment workoutLevelSettingsFragment) {
        fragment = workoutLevelSettingsFragment;
    }

    @Override
    public final void handle(Object params, Object result) {
        // The result is cast and unboxed as a Boolean, so a null result or a non-Boolean result
        // throws. A false result leaves the fragment unchanged.
        if ((boolean) result) {
            fragment.hasChanges = false;
            fragment.refreshMenu();
            fragment.isValid();
        }
    }
}
