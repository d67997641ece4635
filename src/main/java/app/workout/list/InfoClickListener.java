/*
 * Click handler for a row's info button. It passes the clicked view and the row's workout level to
 * onWorkoutMenu on the adapter's current callback.
 */
package app.workout.list;

import android.view.View;

import app.workout.data.WorkoutSession;

import com.drabedex.a6w.database.WorkoutLevelDb;

public final class InfoClickListener implements View.OnClickListener {
        public final WorkoutListAdapter adapter;
        public final WorkoutSession item;


        @Override
        public final void onClick(View view) {
            WorkoutListAdapter workoutListAdapter = adapter;
            // The listener is read at click time, so a null callback makes the click a no-op. The
            // cast expects a WorkoutBaseFragment.ActionHandler; any other ActionCallback throws
            // ClassCastException.
            WorkoutListAdapter.ActionCallback i = workoutListAdapter.listener;
            if (i != null) {
                WorkoutLevelDb workoutLevelDb = item.level;
                ((WorkoutBaseFragment.ActionHandler) i).outer.onWorkoutMenu(view, workoutLevelDb);
            }
            return;
        }


    public InfoClickListener(WorkoutListAdapter adapter, WorkoutSession item) {
            this.adapter = adapter;
            this.item = item;
        }
    }
