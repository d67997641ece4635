/*
 * Click handler for the plan fragment that asks its presenter's screen changer to show screen 8 on
 * every click.
 */
package app.workout.ui;

import android.view.View;

public final class HideButtonClickListener implements View.OnClickListener
{
  public final WorkoutPlanFragment fragment;

  public HideButtonClickListener(final WorkoutPlanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View source) {
    this.fragment.getPresenter().screenChanger.showScreen(8);
  }
}
