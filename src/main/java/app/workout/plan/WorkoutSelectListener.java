/*
 * Handles a plan row's checkbox. It makes the row's position the plan's current workout, passes
 * the plan to the adapter's update task and notifies the host activity. It then redraws all rows
 * so every tick up to the new index refreshes.
 */
package app.workout.plan;

import android.view.View;

import com.drabedex.a6w.database.WorkoutPlanDb;

import app.appupdate.AppVersionListener;

public final class WorkoutSelectListener implements View.OnClickListener {
    public final WorkoutAdapter adapter;
    public final int position;

    public WorkoutSelectListener(WorkoutAdapter workoutAdapter, int position) {
        this.adapter = workoutAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WorkoutAdapter workoutAdapter = this.adapter;
        int position = this.position;
        WorkoutPlanDb workoutPlan = workoutAdapter.items.get(position).workout.getWorkoutPlan();
        workoutPlan.setCurrentWorkout(position);
        workoutAdapter.observer.loadAll(new WorkoutPlanDb[]{workoutPlan});
        ((AppVersionListener) workoutAdapter.activity).onUpdateChecked();
        workoutAdapter.notifyDataSetChanged();
    }
}
