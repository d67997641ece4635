package app.workout.ui;

import app.image.ImageTask;

public final class ProgressVisibilityListener implements ImageTask.ImageTaskListener {
    public final WorkoutPhotoFragment fragment;

    public ProgressVisibilityListener(WorkoutPhotoFragment workoutPhotoFragment) {
        this.fragment = workoutPhotoFragment;
    }

    @Override
    public final void onFinished() {
        // Finishing and success both hide the spinner (8 is View.GONE).
        this.fragment.views.progressBar.setVisibility(8);
    }

    @Override
    public final void onStart() {
        this.fragment.views.thumbnail.setVisibility(8);
        // 0 is View.VISIBLE, so the spinner replaces the placeholder while the task runs.
        this.fragment.views.progressBar.setVisibility(0);
    }

    @Override
    public final void onSuccess() {
        this.fragment.views.progressBar.setVisibility(8);
    }
}
