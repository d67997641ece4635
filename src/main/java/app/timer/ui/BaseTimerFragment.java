/*
 * Provides a timer screen with one title label. onCreateView inflates the layout and finds the
 * label, so it must run before initWorkout, which writes the current stage's title into the label.
 * initWorkout also copies that title into WorkoutTaskFragment's shared static fields.
 */
package app.timer.ui;

import app.workout.task.WorkoutTaskFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import stage.StageItem;
import app.workout.TrainingFragmentBase;

public abstract class BaseTimerFragment extends TrainingFragmentBase {

    public TextView label;

    @Override
    public void initWorkout() {
        StageItem task = getCurrentStage();
        // With no current stage, the label and the shared static fields keep their earlier values.
        if (task != null) {
            label.setText(task.getTitle(getActivity()));
            WorkoutTaskFragment.lastStageTitle = task.getTitle(getActivity());
            // Resets the shared count to a single space, so another screen does not keep showing
            // the previous stage's count.
            WorkoutTaskFragment.lastStageCount = " ";
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup returnedView = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_gwztbonagfhe_gceyzujgciv, container, false);
        label = (TextView) returnedView.findViewById(ResourceIds.fblewhy_turImpwzvnncwa);
        return returnedView;
    }

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void resetDisplay() {

    }
}
