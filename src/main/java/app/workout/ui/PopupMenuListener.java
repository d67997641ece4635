package app.workout.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.res.ids.ResourceIds;
import app.share.WorkoutPlanItemFragment;

/**
 * The home screen's plan popup: each item shares the current plan's card in its mode (1 for the
 * first item, 2 for the second), as MenuItemClickListener does for a history entry.
 */
public final class PopupMenuListener implements PopupMenu.OnMenuItemClickListener
{
  public final WorkoutPlanFragment fragment;

  public PopupMenuListener(final WorkoutPlanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onMenuItemClick(final MenuItem menuItem) {
    final int n = (menuItem.getItemId() == ResourceIds.vrho_fmbrb_uhvm) ? 1 : ((menuItem.getItemId() == ResourceIds.vrho_fmbrb_dsrmz) ? 2 : 0);
    this.fragment.resultSubscription.show(new WorkoutPlanItemFragment.PlanArgs(this.fragment.workoutPlan, n));
    return true;
  }
}
