/*
 * Popup menu handler that turns the tapped item into a mode number. It then shows the history item
 * screen with the fragment's workout history and that mode.
 */
package app.workout.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.res.ids.ResourceIds;
import app.share.WorkoutHistoryItemFragment;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
  public final WorkoutPhotoFragment fragment;

  public MenuItemClickListener(final WorkoutPhotoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onMenuItemClick(final MenuItem menuItem) {
    // Item id vrho_fmbrb_uhvm gives mode 1, vrho_fmbrb_dsrmz gives 2, and any other id falls
    // through to 0.
    final int n = (menuItem.getItemId() == ResourceIds.vrho_fmbrb_uhvm) ? 1 : ((menuItem.getItemId() == ResourceIds.vrho_fmbrb_dsrmz) ? 2 : 0);
    this.fragment.resultObserver.show(new WorkoutHistoryItemFragment.HistoryArgs(this.fragment.workoutHistory, n));
    // Every click is reported as handled.
    return true;
  }
}
