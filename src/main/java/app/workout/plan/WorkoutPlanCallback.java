/*
 * Receives the plan-update task's result, casting the sender to WorkoutPlanDb and the item to
 * Boolean.
 */
package app.workout.plan;

import com.drabedex.a6w.database.WorkoutPlanDb;

import app.loader.Requester;

public final class WorkoutPlanCallback implements Requester.ResultSink {
    @Override
    public final void onEvent(Object sender, Object item) {
        WorkoutPlanDb workoutPlanDb = (WorkoutPlanDb) sender;
        Boolean bool = (Boolean) item;
    }
}
