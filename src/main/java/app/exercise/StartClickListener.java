/*
 * On click, asks the fragment's presenter to show the workout task screen, passing a ModeState
 * built from the fragment's exercise type at click time.
 */
package app.exercise;

import android.view.View;

import app.workout.task.WorkoutTaskFragment;

public final class StartClickListener implements View.OnClickListener
{
    public final ExerciseFragment fragment;

    public StartClickListener(ExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getPresenter()
                .screenChanger
                .showWithParams(new WorkoutTaskFragment.ModeState(fragment.exerciseType));
    }
}
