/*
 * Gathers unrelated helpers that share two untyped fields, owner and state, whose real types
 * depend on the constructor used. The exercise builders need a Context in state, getSelectedKeys
 * needs key and flag arrays, the ad methods need a SmartInterstitialManager in owner, and get
 * needs two FrameworkProvider objects. Each method casts the fields to the type it needs, so
 * calling one on an instance built for another role can throw ClassCastException. destroy, stop
 * and setConfig all pass through logState, which expects state to hold an AdUnit or null.
 */
package app.tts;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.ads.interstitial.InterstitialAd2;

import appupdate.AppUpdateClient;
import appupdate.AppUpdateManagerImpl;
import backend.Backend;
import framework.FrameworkProvider;
import injection.InjectionProvider;
import app.ads.interstitial.SmartInterstitialManager;
import app.prefs.AppPreferences;
import telvozo.AdUnit;
import workout.EvenExercise;
import workout.Exercise5;
import workout.Exercise6;
import workout.FirstEvenExercise;
import workout.FirstOddExercise;
import workout.OddExercise;
import workout.SecondEvenExercise;
import workout.SecondOddExercise;
import workout.WorkoutExercise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public class WorkoutFactory implements InjectionProvider {
    public Object owner;
    public Object state;

    public WorkoutFactory(Object owner, Object state) {
        this.owner = owner;
        this.state = state;
    }

    /**
     * Types 1 to 6 each pick their own exercise class; any other value, such as 0 or 7, builds the
     * same FirstOddExercise as type 1.
     */
    public final WorkoutExercise createExercise(int type, WorkoutPropertiesDb workoutProperties) {
        switch (type) {
            case 1:
                return new FirstOddExercise((Context)this.state, workoutProperties);
            case 2:
                return new FirstEvenExercise((Context)this.state, workoutProperties);
            case 3:
                return new SecondOddExercise((Context)this.state, workoutProperties);
            case 4:
                return new SecondEvenExercise((Context)this.state, workoutProperties);
            case 5:
                return new Exercise5((Context)this.state, workoutProperties);
            case 6:
                return new Exercise6((Context)this.state, workoutProperties);
            default:
                return new FirstOddExercise((Context)this.state, workoutProperties);
        }
    }

    public void destroy() {
        // logState runs before owner is cleared; after destroy the ad helpers see a null owner and
        // do nothing.
        logState();
        owner = null;
    }

    /**
     * Keys and flags are parallel arrays of equal length; 3 keys with 2 flags throws
     * IllegalStateException whose message ends in "3!=2".
     */
    public WorkoutFactory(String[] keys, boolean[] failedIndexes) {
        owner = keys;
        state = failedIndexes;
        if (keys.length != failedIndexes.length) {
            throw new IllegalStateException(new StringBuilder("Keys and failed indexes tablet lenght must be equal: ").append(keys.length).append("!=").append(failedIndexes.length).toString());
        }
    }

    public WorkoutFactory(Backend backend) {
        // state gets a map whose individual calls are synchronized.
        state = Collections.synchronizedMap(new HashMap<>());
        owner = backend;
    }

    /**
     * Odd types build OddExercise and even types build EvenExercise, with the last argument equal
     * to (type - 1) / 2. For example, type 4 gives EvenExercise with 1 and type 5 gives
     * OddExercise with 2; other values fall back to type 1.
     */
    public final WorkoutExercise createWorkoutVariant(int type, int id, WorkoutPropertiesDb workoutProperties) {
        switch (type) {
            case 1:
                return new OddExercise(id, (Context)this.state, workoutProperties, 0);
            case 2:
                return new EvenExercise(id, (Context)this.state, workoutProperties, 0);
            case 3:
                return new OddExercise(id, (Context)this.state, workoutProperties, 1);
            case 4:
                return new EvenExercise(id, (Context)this.state, workoutProperties, 1);
            case 5:
                return new OddExercise(id, (Context)this.state, workoutProperties, 2);
            case 6:
                return new EvenExercise(id, (Context)this.state, workoutProperties, 2);
            default:
                return new OddExercise(id, (Context)this.state, workoutProperties, 0);
        }
    }

    public void setConfig(AdUnit adUnit) {
        state = adUnit;
        logState();
    }

    public void stop() {
        logState();
    }

    public WorkoutFactory(SmartInterstitialManager manager) {
        owner = manager;
    }

    public final String[] getSelectedKeys() {
        ArrayList<String> arrayList = new ArrayList<>();
        // Walks keys and flags in step and keeps each key whose flag is true, in its original
        // order; keys {a, b, c} with flags {true, false, true} give {a, c}.
        for (int i = 0; i < ((String[])owner).length; i++) {
            if (((boolean[])this.state)[i]) {
                arrayList.add(((String[])owner)[i]);
            }
        }
        String[] strArr = new String[arrayList.size()];
        arrayList.toArray(strArr);
        return strArr;
    }

    public final void removeListener(Runnable runnable) {
        // The manager is read through its InterstitialAd2 type to reach the handler's pending task
        // list; a null owner makes this a no-op.
        InterstitialAd2 ad = (SmartInterstitialManager)owner;
        if (ad != null) {
            ad.handler.pendingTasks.remove(runnable);
        }
    }

    /**
     * Does nothing unless manager, activity and waterfall are all set. Records the current ad as
     * the last one, saves it as a success only on the first report of this load, and reports the
     * loaded ad in either case.
     */
    public final void show() {
        SmartInterstitialManager manager = (SmartInterstitialManager)this.owner;
        if (manager != null && manager.activity != null && manager.waterfall != null) {
            AdUnit adUnit = manager.currentAdItem;
            // recordResult is handed lastAdItem, so this assignment must come first for it to
            // receive the current ad.
            manager.lastAdItem = adUnit;
            if (manager.showCount == 0) {
                adUnit.toString();
                manager.waterfall.recordResult(manager.lastAdItem, true);
            }
            manager.onShown();
        }
    }

    public final void pause() {
        // With a null owner this does nothing; otherwise control passes to the manager's
        // moveOnAfterFailure.
        SmartInterstitialManager manager = (SmartInterstitialManager)this.owner;
        if (manager != null) {
            manager.moveOnAfterFailure();
        }
    }

    public final void postAction(Runnable runnable) {
        SmartInterstitialManager manager = (SmartInterstitialManager)this.owner;
        if (manager != null) {
            manager.runWhenResumed(runnable);
        }
    }

    public final void logState() {
        // The cast makes this throw ClassCastException when state holds another type, such as the
        // Context used by the exercise builders.
        Objects.toString((AdUnit)state);
    }

    public boolean isReady() {
        throw null;
    }

    @Override
    public final Object get() {
        // Both fields must be FrameworkProvider instances here: owner yields the Context and state
        // yields the update manager, and each call builds a new AppUpdateClient.
        Context context = (Context)((FrameworkProvider)this.owner).get();
        AppUpdateManagerImpl updateManager = (AppUpdateManagerImpl)((FrameworkProvider)this.state).get();
        return new AppUpdateClient(context, updateManager);
    }

    public final WorkoutExercise createWorkout(int planIndex, int id, WorkoutPropertiesDb workoutPropertiesDb) {
        // The stored plan points for planIndex become the variant type, so a stored value outside
        // 1 to 6 yields the type 1 variant.
        return createWorkoutVariant(AppPreferences.getPlanPoints(planIndex, (Context)this.state), id, workoutPropertiesDb);
    }
}
