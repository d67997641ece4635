/*
 * Result callback for a workout history update. When a result is delivered, it clears the photo
 * fragment's unsaved-changes flag, rebuilds the activity's options menu and then leaves the screen
 * through handleBack. The active check and progressable layout are passed straight to the base
 * class.
 */
package app.workout.ui;

import com.drabedex.a6w.database.WorkoutHistoryUpdate;
import com.drabedex.view.progressable.ProgressableLayout;

import app.base2.ActiveCheck;
import app.base2.ResultCallback;

public final class HistoryUpdateTask extends ResultCallback<WorkoutHistoryUpdate, Boolean> {
    public final WorkoutPhotoFragment fragment;
    public final boolean refreshAfter;

    public HistoryUpdateTask(WorkoutPhotoFragment workoutPhotoFragment, ActiveCheck activeCheck, ProgressableLayout layout) {
        super(activeCheck, layout);
        this.fragment = workoutPhotoFragment;
        this.refreshAfter = true;
    }

    @Override
    public final void deliver(WorkoutHistoryUpdate workoutHistoryUpdate, Boolean bool) {
        this.fragment.hasChanges = false;
        // getActivity() returns null once the fragment is detached, so the menu refresh is skipped
        // in that case.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().invalidateOptionsMenu();
        }
        // The constructor always sets refreshAfter to true, so every delivery ends with
        // handleBack.
        if (this.refreshAfter) {
            this.fragment.handleBack();
        }
    }
}
