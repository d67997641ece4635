/*
 * Click handler for a whole workout row. On click it passes the row's level to onWorkoutSelected,
 * reached through the callback's outer field.
 */
package app.workout.list;

import android.view.View;

import app.workout.data.WorkoutSession;

import com.drabedex.a6w.database.WorkoutLevelDb;

public final class ItemClickListener implements View.OnClickListener {
        public final WorkoutListAdapter adapter;
        public final WorkoutSession item;


        @Override
        public final void onClick(View view) {
            WorkoutListAdapter workoutListAdapter = adapter;
            // The callback is fetched from the adapter on every click rather than stored here.
            // When it is null nothing happens; a callback that is not a
            // WorkoutBaseFragment.ActionHandler fails the cast with ClassCastException.
            WorkoutListAdapter.ActionCallback i = workoutListAdapter.listener;
            if (i != null) {
                WorkoutLevelDb workoutLevelDb = item.level;
                ((WorkoutBaseFragment.ActionHandler) i).outer.onWorkoutSelected(workoutLevelDb);
            }
            return;
        }


    public ItemClickListener(WorkoutListAdapter adapter, WorkoutSession item) {
            this.adapter = adapter;
            this.item = item;
        }
    }
