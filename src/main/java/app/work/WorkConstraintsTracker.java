/*
 * Tracks whether work items may run, using seven constraint controllers that cover battery,
 * storage and network state. replaceWorkSpecs hands the current specs to every controller,
 * isConstrained asks them about one id, and reset clears their sets and detaches them from their
 * trackers. All three methods hold the same lock, so they never overlap.
 */
package app.work;

import android.content.Context;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;
import executor.TaskExecutor;
import logging.WorkLogger;
import trackers.ConstraintTracker;

import java.util.Collection;

public final class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    public static final int DEFAULT_STATE;

    public final ConstraintsListener listener;

    public final ConstraintController<?>[] controllers;

    public final Object lock;

    static {
        DEFAULT_STATE = 0;
        WorkLogger.createTag("WorkConstraintsTracker");
    }

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, ConstraintsListener listener) {
        // The controllers receive the application context rather than the one passed in, so an
        // activity given here is not what they keep.
        context = context.getApplicationContext();
        this.listener = listener;
        this.controllers = new ConstraintController[] {new BatteryChargingController(context, taskExecutor),
                new BatteryNotLowController(context, taskExecutor),
                new StorageNotLowController(context, taskExecutor),
                new NetworkConnectedController(context, taskExecutor),
                new NetworkUnmeteredController(context, taskExecutor),
                new NetworkNotRoamingController(context, taskExecutor),
                new NetworkMeteredController(context, taskExecutor)};
        this.lock = new Object();
    }

    public final boolean isConstrained(String workSpecId) {
        synchronized (this.lock) {
            ConstraintController<?>[] controllersArr = this.controllers;
            for (ConstraintController controller : controllersArr) {
                Object obj = controller.currentValue;
                // A controller blocks the id only when it has a current value, reports that value
                // as constrained, and lists the id among its matching specs; a controller with no
                // value yet blocks nothing.
                boolean constrained = obj != null && controller.isConstrained(obj)
                        && controller.matchingWorkSpecIds.contains(workSpecId);
                if (constrained) {
                    WorkLogger logger = WorkLogger.get();
                    String.format("Work %s constrained by %s", workSpecId, controller.getClass()
                            .getSimpleName());
                    logger.debug();
                    // Returns false at the first controller that blocks the id, so true means no
                    // controller blocks it.
                    return false;
                }
            }
            return true;
        }
    }

    public final void replaceWorkSpecs(Collection workSpecs) {
        synchronized (this.lock) {
            ConstraintController<?>[] controllersArr = this.controllers;
            // Each controller with a callback is first detached and told so through updateCallback
            // with its current value, then given the new specs, then reattached to this tracker.
            for (ConstraintController controller : controllersArr) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }

            ConstraintController<?>[] controllersArr1 = this.controllers;
            for (ConstraintController<?> controller : controllersArr1) {
                controller.replace(workSpecs);
            }

            ConstraintController<?>[] controllersArr2 = this.controllers;
            for (ConstraintController controller : controllersArr2) {
                // The check skips controllers already reporting to this tracker, which avoids a
                // second updateCallback for them.
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.controllers) {
                boolean empty = constraintController.matchingWorkSpecIds.isEmpty();
                if (!empty) {
                    constraintController.matchingWorkSpecIds.clear();
                    ConstraintTracker tracker = constraintController.tracker;
                    // This nests tracker.lock inside this.lock; code that takes them in the
                    // opposite order could deadlock.
                    synchronized (tracker.lock) {
                        // A tracker stops only when this removal took out its last listener;
                        // trackers still serving other listeners keep running.
                        if (tracker.listeners.remove(constraintController) && tracker.listeners.isEmpty()) {
                            tracker.stopTracking();
                        }
                    }
                }
            }
        }
    }
}
