/*
 * Image task listener that swaps the photo fragment's thumbnail for a progress bar when a task
 * starts. The bar is hidden again when the task finishes or succeeds.
 */
package app.workout.ui;

import android.view.View;

import app.image.ImageTask;

public final class ProgressVisibilityListener implements ImageTask.ImageTaskListener {
    public final WorkoutPhotoFragment fragment;

    public ProgressVisibilityListener(WorkoutPhotoFragment workoutPhotoFragment) {
        this.fragment = workoutPhotoFragment;
    }

    @Override
    public final void onFinished() {
        // Finishing and success both hide the spinner.
        this.fragment.views.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onStart() {
        // Neither the finish callback nor the success callback makes the thumbnail visible again.
        this.fragment.views.thumbnail.setVisibility(View.GONE);
        // The spinner replaces the placeholder while the task runs.
        this.fragment.views.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess() {
        this.fragment.views.progressBar.setVisibility(View.GONE);
    }
}
