/*
 * Runs a stage-by-stage countdown: a Handler re-posts progressTicker every tickDelay ms, adding to
 * elapsed and stageElapsed, and when elapsed crosses a stage boundary, showStage swaps in the
 * matching child fragment. The start, pause, stop, previous and next buttons drive the paused and
 * stopped flags, which are mirrored into the task_state shared preferences. Holding previous or
 * next repeats the step with a shrinking delay. Subclasses supply the stage list, the stage
 * fragment factory and the display and lifecycle hooks. Listeners are attached in onResume and
 * removed in onPause, and releaseTimer, called from onDestroy, stops ticking and drops the
 * call-state listener.
 */
package app.layouts;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util.Duration;
import app.whistle.ui.SoundSelectorListener;
import app.workout.TrainingFragmentBase;
import app.workout.ui2.WorkoutPagerAdapter;
import app.workout2.WorkoutBase;
import telephony.CallbackCallStateListener;
import telephony.LegacyCallStateListener;

public abstract class CountdownFragment extends Fragment implements Pausable {
    public TrainingFragmentBase stageFragment;
    public View startButton;
    public View pauseButton;
    public View stopButton;
    public View nextButton;
    public View previousButton;
    public View titleView;
    /**
     * One-based number of the stage on screen; showStage stores its zero-based argument plus one
     * here.
     */
    public int stageIndex = 1;
    /**
     * Milliseconds run since the start of the whole workout; the run finishes when this equals
     * totalDuration exactly.
     */
    public long elapsed = 0L;
    /**
     * Milliseconds run within the current stage; every stage change in this class resets it to 0.
     */
    public long stageElapsed = 0L;
    public long totalDuration = 0L;
    public boolean paused;
    public boolean stopped;
    public boolean advancing;
    public boolean rewinding;
    /**
     * Tick period in ms, set to 500 in onCreate; each tick advances elapsed and stageElapsed by
     * exactly this amount.
     */
    public long tickDelay;
    public Handler handler;
    public TelephonyManager telephonyManager;
    /**
     * Only releaseTimer touches this field and telephonyCallback: below Android S the legacy
     * listener is unregistered, and from S on the callback is.
     */
    public LegacyCallStateListener phoneListener;

    public CallbackCallStateListener telephonyCallback;

    public abstract WorkoutBase getStages();
    public abstract void setupViews();
    public abstract WorkoutPagerAdapter getStageFactory();
    public abstract boolean canStart();
    public abstract void updateDisplay();
    public abstract void onTimerFinished();
    public abstract void onPaused();
    public abstract void onReset();
    /**
     * True only while the fragment is attached to an activity that is neither finishing nor
     * destroyed, and the fragment is not being removed; the button listeners and showStage check
     * it before changing anything.
     */
    public final boolean isFragmentActive() {
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving();
       }
    public void logError(Exception exception) {
        exception.printStackTrace();
    }

    public void releaseTimer() {
        if (handler != null) handler.removeCallbacks(progressTicker);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (telephonyManager != null) telephonyManager.listen(phoneListener, 0);
        } else if (telephonyManager != null && telephonyCallback != null) {
            telephonyManager.unregisterTelephonyCallback(telephonyCallback);
        }
        // The reset runs only when not already stopped, so a second releaseTimer, or one after a
        // stop, does not fire onReset again.
        if (!stopped) {
            setPaused(false);
            setStopped(true);
            stageElapsed = 0L;
            stageIndex = 1;
            elapsed = 0L;
            onReset();
        }
    }
    // Elapsed time at the start of the current stage.
    public final void recalculateElapsed() {
        StageList stages = getStages();
        int stageIndex = this.stageIndex;
        long stageStart;
        if (stageIndex <= 1) {
            stageStart = 0L;
        } else {
            // This sums the durations of every stage before the current one; for example,
            // durations {30000, 45000, 20000} with stageIndex 3 give 30000 + 45000 = 75000.
            int sum = 0;
            for (int i = 0; i < stageIndex - 1; i++) {
                sum = (int) (sum + stages.stageDurations[i]);
            }
            stageStart = sum;
        }
        elapsed = stageStart;
    }
    public final boolean isRunning() {
        return !paused && !stopped;
    }
    public final void setPaused(boolean value) {
        // The write uses commit(), which is synchronous, so the stored flag matches the field once
        // this returns; getActivity() must be non-null at that point.
        paused = value;
        getActivity().getSharedPreferences("task_state", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isPaused", value)
                .commit();
    }
    public final void setStopped(boolean value) {
        // Same persistence as setPaused, under the key isStopped.
        stopped = value;
        getActivity().getSharedPreferences("task_state", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("isStopped", value)
                    .commit();
    }
    /**
     * Takes a zero-based index. Nothing changes, stageIndex included, while
     * getChildFragmentManager().isStateSaved() is true or the fragment is inactive.
     */
    public final void showStage(int index) {
        if (!getChildFragmentManager().isStateSaved()) {
            if (isFragmentActive()) {
                stageFragment = getStageFactory().createStageFragment(index);
                FragmentManager manager = getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                int openAnim = AnimResources.stage_animator_open;
                int exitAnim = AnimResources.stage_animator_exit;
                transaction.setCustomAnimations(openAnim, exitAnim, 0, 0);
                transaction.setTransition(4099);
                transaction.replace(IdResources.task_container, stageFragment, (String)null);
                transaction.commitAllowingStateLoss();
                // stageIndex is set after the transaction is queued and before updateDisplay, so
                // the display reads the new stage number.
                stageIndex = index + 1;
                updateDisplay();
                // onWorkoutStarted is sent only from the second stage on, so showing the first
                // stage does not signal a start.
                if (stageIndex >= 2 && stageFragment instanceof SoundSelectorListener && stageFragment != null) {
                    stageFragment.onWorkoutStarted();
                }

                if (stageFragment instanceof SoundSelectorListener && stageFragment != null) {
                    // Callers in this class zero stageElapsed before a stage change, so the new
                    // stage fragment starts from its beginning.
                    stageFragment.changeStage(stageElapsed);
                }

                // The last stage disables next, and the first stage disables previous. A middle
                // stage enables both, plus start.
                if (stageIndex == getStages().getStageCount()) {
                    nextButton.setEnabled(false);
                    previousButton.setEnabled(true);
                } else if (stageIndex == 1) {
                    nextButton.setEnabled(true);
                    previousButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                    startButton.setEnabled(true);
                    previousButton.setEnabled(true);
                }
            }
        }
    }
    /**
     * This decides from start's visibility, not from the running flags, which is why pause() calls
     * it only when the timer was running.
     */
    public final void toggleStartPauseButtons() {
        if (startButton.getVisibility() == View.VISIBLE) {
            startButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-argument Handler binds to the calling thread's Looper, here the main thread, so
        // every ticker below runs on the UI thread.
        handler = new Handler();
        setupViews();
        tickDelay = 500;
        // A new fragment starts stopped and unpaused, and that state is written to preferences
        // straight away.
        setPaused(false);
        setStopped(true);
    }
    @Override
    public void onDestroy() {
        releaseTimer();
        super.onDestroy();
    }
    public void onTick() {}
    @Override
    public void onPause() {
        super.onPause();
        // Detaching the listeners while paused keeps taps from reaching the timer; onResume
        // attaches the same instances again.
        if (isFragmentActive()) {
            previousButton.setOnClickListener(null);
            previousButton.setOnLongClickListener(null);
            previousButton.setOnTouchListener(null);
            startButton.setOnClickListener(null);
            pauseButton.setOnClickListener(null);
            stopButton.setOnClickListener(null);
            nextButton.setOnClickListener(null);
            nextButton.setOnLongClickListener(null);
            nextButton.setOnTouchListener(null);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (isFragmentActive()) {
            previousButton.setOnClickListener(previousListener);
            previousButton.setOnLongClickListener(rewindLongClickListener);
            previousButton.setOnTouchListener(rewindTouchListener);
            startButton.setOnClickListener(startListener);
            pauseButton.setOnClickListener(pauseListener);
            stopButton.setOnClickListener(stopListener);
            nextButton.setOnClickListener(nextListener);
            nextButton.setOnLongClickListener(advanceLongClickListener);
            nextButton.setOnTouchListener(advanceTouchListener);
        }
    }
    @Override
    public final void pause() {
        // The buttons are toggled only if the timer was running, so pausing again while paused or
        // stopped keeps start shown. Setting paused also clears stopped, which lets stopListener
        // tell a paused run from a full stop.
        if (isRunning()) {
            toggleStartPauseButtons();
        }
        setPaused(true);
        setStopped(false);
        handler.removeCallbacks(progressTicker);
        onPaused();
    }

    /**
     * These are the repeat intervals in ms for a held previous or next button. Each repeat lowers
     * them by 2 while above 30, so they go 100, 98, … 32, 30, and release restores 100.
     */
    public int advanceDelay = 100;
    public int rewindDelay = 100;
    /**
     * Steps back one stage, never below 1, and restarts that stage at its beginning. If the timer
     * was running, ticking resumes from there. The ticker is removed first, so no tick lands
     * between the index change and the stage swap.
     */
    public android.view.View.OnClickListener previousListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
            WorkoutBase workoutbase = getStages();
            if (isFragmentActive() && workoutbase != null) {
                // A workout not marked ready is reset before any stage arithmetic.
                if (!workoutbase.ready) {
                    workoutbase.reset();
                }

                handler.removeCallbacks(progressTicker);
                if (stageIndex > 1) {
                    --stageIndex;
                }

                stageElapsed = 0L;
                recalculateElapsed();
                updateDisplay();

                try {
                    // showStage takes a zero-based index, hence stageIndex - 1. A failure during
                    // the swap is only logged, so the ticker below is still re-posted.
                    showStage(stageIndex - 1);
                } catch (Exception exception) {
                    logError(exception);
                }

                if (isRunning()) {
                    handler.postDelayed(progressTicker, tickDelay);
                }
            }

        }
    };
    /**
     * Mirrors previousListener: steps forward, capped at the stage count, and resumes ticking when
     * running.
     */
    public android.view.View.OnClickListener nextListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
            WorkoutBase workoutbase = getStages();
            if (isFragmentActive() && workoutbase != null) {
                if (!workoutbase.ready) {
                    workoutbase.reset();
                }

                StageList stages = getStages();
                handler.removeCallbacks(progressTicker);
                if (stageIndex < stages.getStageCount()) {
                    ++stageIndex;
                }

                stageElapsed = 0L;
                recalculateElapsed();
                updateDisplay();

                try {
                    showStage(stageIndex - 1);
                } catch (Exception exception) {
                    logError(exception);
                }

                if (isRunning()) {
                    handler.postDelayed(progressTicker, tickDelay);
                }
            }

        }
    };
    public android.view.View.OnClickListener startListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
            WorkoutBase workoutbase = getStages();
            if (isFragmentActive() && workoutbase != null) {
                if (!workoutbase.ready) {
                    workoutbase.reset();
                }

                // If the run had finished, elapsed moves back to the start of the current stage,
                // so start replays that stage; for example, total 95000 on stage 3 of {30000,
                // 45000, 20000} restarts at 75000.
                if (elapsed == totalDuration) {
                    stageElapsed = 0L;
                    recalculateElapsed();

                    try {
                        updateDisplay();
                    } catch (NullPointerException e) {
                        logError(e);
                    }
                }

                // canStart() lets the subclass refuse, in which case nothing changes. The stage
                // fragment gets stageElapsed before the first tick is posted, so it resumes at the
                // right point.
                if (canStart()) {
                    toggleStartPauseButtons();
                    setPaused(false);
                    setStopped(false);
                    if (stageFragment instanceof SoundSelectorListener && stageFragment != null) {
                        stageFragment.changeStage(stageElapsed);
                    }
                    handler.postDelayed(progressTicker, tickDelay);
                }
            }

        }
    };
    /**
     * The first press on a running or paused timer rewinds to the start of the current stage; a
     * press while already stopped resets to stage 1 and shows it. Either way start is shown and
     * enabled, ticking stops and onReset runs.
     */
    public android.view.View.OnClickListener stopListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
            WorkoutBase workoutbase = getStages();
            if (isFragmentActive() && workoutbase != null) {
                if (!workoutbase.ready) {
                    workoutbase.reset();
                }
                // This is captured before setStopped(true) overwrites it, and it picks which reset
                // branch runs below.
                boolean wasStopped = stopped;
                setPaused(false);
                setStopped(true);
                handler.removeCallbacks(progressTicker);
                if (startButton != null && pauseButton != null) {
                    startButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                }
                if (startButton != null) {
                    startButton.setEnabled(true);
                }
            try {
                if (stageFragment != null) {
                    stageFragment.onWorkoutStopped();
                }

                if (!wasStopped) {
                    stageElapsed = 0L;
                    recalculateElapsed();

                    try {
                        updateDisplay();
                    } catch (NullPointerException e) {
                        logError(e);
                    }
                } else {
                    stageElapsed = 0L;
                    stageIndex = 1;
                    elapsed = 0L;
                    if (isFragmentActive()) {
                        showStage(stageIndex - 1);
                    }
                    if (nextButton != null) {
                        nextButton.setEnabled(true);
                    }
                    try {
                        updateDisplay();
                    } catch (NullPointerException e) {
                        logError(e);
                    }
                }
                } catch (Exception e) {
                    logError(e);
                }

            onReset();
            }

        }
    };
    public android.view.View.OnClickListener pauseListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isFragmentActive()) {
                // Pausing is skipped when there is no stage list, so a click before the stages
                // exist does nothing.
                if (getStages() != null) {
                    pause();
                }

            }
        }
    };
    /**
     * Runs while previous is held, stepping back one stage per run and changing only the counters
     * and the display. It re-posts itself with a shorter delay until stage 1 is reached.
     */
    public Runnable rewindTicker = new Runnable() {
        @Override
        public void run() {
            if (stageIndex > 1) {
                --stageIndex;
                stageElapsed = 0L;
                recalculateElapsed();
                updateDisplay();
                handler.postDelayed(rewindTicker, (long)rewindDelay);
                if (rewindDelay > 30) {
                    --rewindDelay;
                    --rewindDelay;
                }
            }

        }
    };
    /**
     * Same repeat as rewindTicker, toward the last stage; it stops re-posting once stageIndex
     * reaches the stage count.
     */
    public Runnable advanceTicker = new Runnable() {
        @Override
        public void run() {
            if (stageIndex < getStages().getStageCount()) {
                ++stageIndex;
                stageElapsed = 0L;
                recalculateElapsed();
                updateDisplay();
                handler.postDelayed(advanceTicker, (long)advanceDelay);
                if (advanceDelay > 30) {
                    --advanceDelay;
                    --advanceDelay;
                }
            }

        }
    };
    public android.view.View.OnLongClickListener rewindLongClickListener = new android.view.View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // The repeat starts at once and normal ticking is halted; returning false leaves the
            // long click unconsumed.
            rewinding = true;
            handler.removeCallbacks(progressTicker);
            handler.post(rewindTicker);
            return false;
        }
    };
    public android.view.View.OnLongClickListener advanceLongClickListener = new android.view.View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            advancing = true;
            handler.removeCallbacks(progressTicker);
            handler.post(advanceTicker);
            return false;
        }
    };
    public View.OnTouchListener rewindTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // On an event with action code 1 while a rewind repeat is running, the repeat is
            // cancelled and its delay goes back to 100. The rewinding flag keeps ordinary taps
            // out, and returning false lets the view handle the touch as usual.
            if (motionEvent != null && 1 == motionEvent.getAction() && rewinding) {
                rewinding = false;
                handler.removeCallbacks(rewindTicker);
                rewindDelay = 100;
            }

            return false;
        }
    };
    public View.OnTouchListener advanceTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Ends the advance repeat the same way the rewind touch listener ends rewinding.
            if (motionEvent != null && 1 == motionEvent.getAction() && advancing) {
                advancing = false;
                handler.removeCallbacks(advanceTicker);
                advanceDelay = 100;
            }

            return false;
        }
    };
    public Runnable progressTicker = new Runnable() {
        // Finds the stage containing the given elapsed time and shows it if it differs from the current one.
        private boolean handleStageAdvancementOrRebuild(long time) {
            StageList stageList = getStages();
            int newStageIndex = 1;
            long stageStartTime = 0L;

            int acc;
            // This walks the cumulative stage ends and picks the first stage whose end is at or
            // past time; with {30000, 45000, 20000}, a time of 30000 stays in stage 1 and 30500
            // falls in stage 2.
            for(acc = 0; acc < stageList.stageDurations.length; ++acc) {
                stageStartTime += stageList.stageDurations[acc];
                if (stageStartTime >= time) {
                    newStageIndex = acc + 1;
                    break;
                }
            }
            boolean stageChanged = stageIndex != newStageIndex;
            // On a change, stageElapsed restarts at 0 and showStage itself sends that value to the
            // stage fragment, which is why run() skips changeStage when this returns true.
            if (stageChanged) {
                stageElapsed = 0L;
                stageIndex = newStageIndex;
                showStage(newStageIndex - 1);
            }
            return stageChanged;
        }

        @Override
        public void run() {
            Duration.formatMillis(stageElapsed, false);
            Duration.formatMillis(elapsed, false);
            Duration.formatMillis(totalDuration, false);
            if (elapsed < totalDuration) {
                // The next tick is scheduled before this one's work, and only when another full
                // tick still fits below totalDuration. For example, with total 1500 and tickDelay
                // 500, elapsed reaches 500, 1000 and 1500, and the last run posts nothing.
                if (elapsed + tickDelay < totalDuration) {
                    handler.postDelayed(progressTicker, tickDelay);
                }
                onTick();
                long delay = tickDelay;
                elapsed += delay;
                stageElapsed += delay;
                boolean stageChanged = handleStageAdvancementOrRebuild(elapsed);
                if (!stageChanged && stageFragment instanceof SoundSelectorListener && stageFragment != null) {
                    stageFragment.changeStage(stageElapsed);
                }
                updateDisplay();
                Duration.formatMillis(stageElapsed, false);
                Duration.formatMillis(elapsed, false);
                Duration.formatMillis(totalDuration, false);
            }
            // Reaching totalDuration ends the run: start is shown again, stopped is set, any
            // pending tick is dropped and onTimerFinished fires.
            if (elapsed == totalDuration) {
                if (startButton != null && pauseButton != null) {
                    startButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                }
                setStopped(true);
                handler.removeCallbacks(progressTicker);
                onTimerFinished();
            }
        }
    };
}
