/*
 * Opens the history screen for one plan row. On click it reads the row's workout from the
 * adapter's list at the stored position. When that workout has a last history entry, it asks the
 * screen changer to show screen 21 with the entry id under "KEY_workoutHistoryId".
 */
package app.workout.plan;

import android.os.Bundle;
import android.view.View;

import com.drabedex.database.DatabaseObject;

import app.navigation2.ScreenChanger;

public final class HistoryClickListener implements View.OnClickListener {
    public final WorkoutAdapter adapter;
    public final int position;

    public HistoryClickListener(WorkoutAdapter workoutAdapter, int position) {
        this.adapter = workoutAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WorkoutAdapter workoutAdapter = this.adapter;
        int position = this.position;
        ScreenChanger screenChanger = workoutAdapter.fragment.getPresenter().screenChanger;
        DatabaseObject lastHistoryEntry = workoutAdapter.items.get(position).workout.getLastHistoryEntry();
        // A workout with no history entry ignores the click.
        if (lastHistoryEntry != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_workoutHistoryId", lastHistoryEntry.getId());
            screenChanger.showFragment(21, bundle);
        }
    }
}
