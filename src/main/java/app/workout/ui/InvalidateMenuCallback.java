/*
 * Text watcher that marks the photo fragment as changed on the first edit and asks the activity to
 * rebuild its options menu once; later edits do nothing while hasChanges stays true.
 */
package app.workout.ui;

import app.widget.TextChangeWatcher;

public final
class InvalidateMenuCallback extends TextChangeWatcher {
    public final WorkoutPhotoFragment fragment;

    public InvalidateMenuCallback(WorkoutPhotoFragment workoutActivity) {
        this.fragment = workoutActivity;
    }

    @Override
    public final
    void onTextEdited() {
        if(!fragment.hasChanges) {
            fragment.hasChanges = true;
            if(fragment.getActivity() != null)
                fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
