package app.workout.ui;

import android.view.View;

public final class HideButtonClickListener implements View.OnClickListener
{
  public final WorkoutCompletedFragment fragment;

  public HideButtonClickListener(final WorkoutCompletedFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Navigation is handed to the presenter's navigator with a fixed target code.
   */
  @Override
  public final void onClick(View source) {
    this.fragment.getPresenter().navigator.navigateTo(8);
  }
}
