/*
 * Handles a tap on a workout row. When the row has an item listener and a valid adapter position,
 * it marks the row selected and opens the workout task screen for that row's workout id. The
 * listener supplies the fragment, and the fragment's adapter list and presenter give the workout
 * and the screen changer.
 */
package app.workout.plan;

import android.view.View;

import com.drabedex.database.DatabaseObject;

import app.workout.task.WorkoutTaskFragment;

public final class ItemClickListener implements View.OnClickListener {
    public final WorkoutViewHolder viewHolder;

    public ItemClickListener(WorkoutViewHolder workoutViewHolder) {
        this.viewHolder = workoutViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WorkoutViewHolder workoutViewHolder = this.viewHolder;
        WorkoutItemListener itemListener = workoutViewHolder.listener;
        if (itemListener != null) {
            View itemView = workoutViewHolder.itemView;
            int adapterPosition = workoutViewHolder.getAdapterPosition();
            this.viewHolder.getItemId();
            // Any other WorkoutItemListener type makes this cast throw.
            WorkoutPlanFragment.ItemListener listener = (WorkoutPlanFragment.ItemListener) itemListener;
            // -1 is RecyclerView's no-position value, so clicks on a row that is being removed are
            // ignored.
            if (adapterPosition != -1) {
                itemView.setSelected(true);
                // The position indexes the fragment's adapter list, so it must match the list that
                // is currently bound.
                DatabaseObject workout = listener.fragment.adapter.items.get(adapterPosition).workout;
                listener.fragment.getPresenter().screenChanger.showWithParams(new WorkoutTaskFragment.ModeState(workout.getId()));
            }
        }
    }
}
