/*
 * Runs a multi-stage countdown inside a fragment. A Handler posts tickRunnable every tickInterval
 * ms; each tick moves the task-wide position stageStartTime toward stageDuration and stageElapsed
 * within the current stage, and updateStageForElapsed swaps the child stage fragment when the
 * position crosses a stage boundary. Buttons found by findViews drive startTimer, pauseTask,
 * stopTask, nextStage and previousStage, and long presses on next/previous post repeaters that
 * step through stages with shrinking delays. The paused and stopped flags are written to shared
 * preferences on every change, and isRunning means neither is set. Subclasses supply the StageList
 * model, the StageFactory and the UI and lifecycle hooks.
 */
package com.drabedex.task.countdown;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.drabedex.task.countdown.phone.PhoneCallListener;
import com.drabedex.task.countdown.view.CountdownCallbacks;
import com.drabedex.utils.time.Duration;

/**
 * Base class for every stage container.
 */
public abstract class BaseTaskFragment extends Fragment implements TaskControl
{
    private boolean paused;
    private boolean stopped;
    private boolean nextHeld;
    private boolean prevHeld;
    /**
     * Delay in ms between long-press repeats at the start of a hold; the repeaters shorten it by 2
     * per step down to minDelay, so 100, 98, ... reaching 30 after 35 steps.
     */
    private final int defaultDelay = 100;
    private final int minDelay = 30;
    /**
     * 1-based index of the shown stage; showStage sets it to index + 1, and durations[currentStage
     * - 1] is its length.
     */
    protected int currentStage = 1;
    private int nextDelay = defaultDelay;
    private int prevDelay = defaultDelay;
    /**
     * Position in ms from the start of the whole task, not of the stage; updateStageStartTime sets
     * it to the sum of earlier stage durations, and each tick adds to it until it equals
     * stageDuration.
     */
    protected long stageStartTime = 0;
    /**
     * Time in ms spent in the current stage, passed to the stage fragment through onTick.
     */
    protected long stageElapsed = 0;
    protected long stageDuration = 0;
    /**
     * Tick period in ms, set to 500 in onCreate; also the largest step a single tick adds.
     */
    protected long tickInterval;
    protected TelephonyManager telephonyManager;
    protected PhoneCallListener phoneListener;
    private View taskContainer;
    private Fragment currentFragment;
    private View btnPrevious;
    private View btnStart;
    private View btnPause;
    private View btnStop;
    private View btnNext;
    private Handler handler;

    /**
     * setPaused and setStopped write preferences through getActivity, so they rely on the fragment
     * being attached here; the task starts out stopped.
     */
    @Override public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        handler = new Handler();
        tickInterval = 500;

        setPaused(false);
        setStopped(true);
    }

    @Override public void onResume() {

        super.onResume();

        // Nothing is wired while the host activity is missing, finishing or destroyed, or while
        // this fragment is being removed; the button fields must already be set by findViews.
        if (!isActive()) { return; }

        btnPrevious.setOnClickListener(prevClickListener);
        btnPrevious.setOnLongClickListener(prevLongClickListener);
        btnPrevious.setOnTouchListener(prevTouchListener);

        btnStart.setOnClickListener(startClickListener);

        btnPause.setOnClickListener(pauseClickListener);

        btnStop.setOnClickListener(stopClickListener);

        btnNext.setOnClickListener(nextClickListener);
        btnNext.setOnLongClickListener(nextLongClickListener);
        btnNext.setOnTouchListener(nextTouchListener);
    }

    @Override public void onPause() {

        super.onPause();

        if (!isActive()) { return; }

        // Listeners are cleared so clicks arriving while the fragment is paused cannot start, stop
        // or move stages.
        btnPrevious.setOnClickListener(null);
        btnPrevious.setOnLongClickListener(null);
        btnPrevious.setOnTouchListener(null);

        btnStart.setOnClickListener(null);

        btnPause.setOnClickListener(null);

        btnStop.setOnClickListener(null);

        btnNext.setOnClickListener(null);
        btnNext.setOnLongClickListener(null);
        btnNext.setOnTouchListener(null);
    }

    @Override public void onDestroy() {

        // reset cancels the pending tick so it cannot run after the fragment is destroyed.
        reset();
        super.onDestroy();
    }

    /**
     * Cancels ticking and the phone listener. Only if the task was running or paused does it clear
     * the flags and counters back to stage 1 and call onStopped; unlike stopTask it does not touch
     * the buttons or the shown stage.
     */
    public void reset() {
        if (handler != null) { handler.removeCallbacks(tickRunnable); }

        // LISTEN_NONE unregisters phoneListener from the telephony service.
        if (telephonyManager != null) { telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE); }
        if (!stopped) {
            setPaused(false);
            setStopped(true);

            stageElapsed = 0;
            currentStage = 1;
            stageStartTime = 0;

            onStopped();
        }
    }

    public void refreshView() {
        setupView(getView());
    }

    /**
     * A single-stage task hides both navigation buttons; either way the first stage (index 0) is
     * shown, which also sets currentStage to 1.
     */
    public void setupView(View view) {
        if (getTaskModel().getStageCount() == 1) {
            btnPrevious.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
        }

        showStage(0);
    }

    public void onMessage(String message) {}

    /**
     * Looks up the container and the five buttons in the inflated layout; each is required, and a
     * missing id throws a RuntimeException naming it. Must run before onResume, setupView or any
     * button handling.
     */
    protected final void findViews(View view) {
        taskContainer = view.findViewById(R.id.task_container);
        if (taskContainer == null) {
            throw new RuntimeException("Layout must contain \"@id/task_container\"");
        }

        btnPrevious = view.findViewById(R.id.task_btnPrevious);
        if (btnPrevious == null) {
            throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnPrevious\"");
        }

        btnStart = view.findViewById(R.id.task_btnStart);
        if (btnStart == null) {
            throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnStart\"");
        }

        btnPause = view.findViewById(R.id.task_btnPause);
        if (btnPause == null) {
            throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnPause\"");
        }

        btnStop = view.findViewById(R.id.task_btnStop);
        if (btnStop == null) {
            throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnStop\"");
        }

        btnNext = view.findViewById(R.id.task_btnNext);
        if (btnNext == null) {
            throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnNext\"");
        }

        // At stage 1 there is nothing before it, so Previous starts disabled.
        if (currentStage == 1) btnPrevious.setEnabled(false);
    }

    /**
     * Updates stageStartTime depending on current stage.
     */
    protected final void updateStageStartTime() {

        StageList taskModel = getTaskModel();
        // summed as int, as the stage durations are added up in whole milliseconds
        int startTime = 0;

        // Sums the durations of every stage before the current one: durations {1000, 2500, 800} at
        // stage 3 give 3500, and at stage 1 the loop is skipped, leaving 0. Reads durations, so
        // computeDurations must have run on the model.
        if (currentStage > 1) {
            for (int i = 0; i < currentStage - 1; i++) {
                startTime += taskModel.durations[i];
            }
        }
        stageStartTime = startTime;
    }

    protected final void notifyStageProgress() {

        // Only stage fragments that implement CountdownCallbacks receive the elapsed time of the
        // current stage.
        if (currentFragment instanceof CountdownCallbacks) {
            CountdownCallbacks pinholeTimer = (CountdownCallbacks)currentFragment;
            if (pinholeTimer != null) pinholeTimer.onTick(stageElapsed);
        }
    }

    /**
     * Swaps which of Start and Pause is visible, based on Start's current visibility rather than
     * on the paused or stopped flags.
     */
    private void toggleStartPause() {

        if (btnStart.getVisibility() == View.VISIBLE) {
            btnStart.setVisibility(View.GONE);
            btnPause.setVisibility(View.VISIBLE);
        }
        else {
            btnStart.setVisibility(View.VISIBLE);
            btnPause.setVisibility(View.GONE);
        }
    }

    /**
     * Starts task.
     */
    protected final void startTimer() {
        // canStart lets the subclass veto the start; if it returns false, nothing changes.
        if (!canStart()) return;
        toggleStartPause();
        setPaused(false);
        setStopped(false);

        // The first tick is posted tickInterval ms later, so the fragment is told the current
        // elapsed time right away.
        notifyStageProgress();
        handler.postDelayed(tickRunnable, tickInterval);
    }

    /**
     * Sets new view to stage container frame by current stage.
     */
    private void showStage(int index) {

        // Does nothing once the child fragment manager or the host is gone, so no transaction is
        // begun on a dead manager.
        if (getChildFragmentManager().isDestroyed()) return;
        if (!isActive()) return;

        // Builds a new fragment for the stage on each call and replaces whatever is in
        // task_container; commitAllowingStateLoss lets this run from ticks even after the host has
        // saved its state, at the cost of losing the change if that state is restored.
        currentFragment = getStageFactory().createFragment(index);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.stage_animator_open,
                R.animator.stage_animator_exit);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.replace(R.id.task_container, currentFragment);
        fragmentTransaction.commitAllowingStateLoss();

        // Set after the transaction so currentStage matches the fragment just placed; index 0
        // gives stage 1.
        currentStage = index + 1;

        updateUi();

        if (currentStage >= 2 && currentFragment instanceof CountdownCallbacks) {
            CountdownCallbacks pinholeTimer = (CountdownCallbacks)currentFragment;
            if (pinholeTimer != null) pinholeTimer.onStop();
        }

        notifyStageProgress();

        // The last-stage check comes first, so a single-stage task (count 1) takes this branch
        // rather than the stage-1 one.
        if (currentStage == getTaskModel().getStageCount()) {
            btnNext.setEnabled(false);
            btnPrevious.setEnabled(true);
        }
        else if (currentStage == 1) {
            btnNext.setEnabled(true);
            btnPrevious.setEnabled(false);
        }
        else {
            btnNext.setEnabled(true);
            btnStart.setEnabled(true);
            btnPrevious.setEnabled(true);
        }
    }

    /**
     * Resets the elapsed time of the current stage and refreshes the UI.
     */
    private void onWorkoutEvent() {

        // Rewinds the current stage only: elapsed goes to 0 and the position returns to the start
        // of this stage, e.g. stage 2 of {1000, 2500} goes back to 1000.
        stageElapsed = 0;
        updateStageStartTime();

        // A NullPointerException from the subclass's updateUi goes to handleError instead of
        // escaping the event.
        try {
            updateUi();
        }
        catch (NullPointerException e) {
            handleError(e);
        }
    }

    private View.OnClickListener pauseClickListener = new View.OnClickListener()
    {
        @Override public void onClick(View v) {

            if (isActive() && getTaskModel() != null) {
                pauseTask();
            }
        }
    };

    private View.OnClickListener startClickListener = new View.OnClickListener()
    {
        @Override public void onClick(View v) {

            StageList taskModel = getTaskModel();
            if (!isActive() || taskModel == null) return;

            // Every button action marks the model finished before changing any timing.
            taskModel.ensureFinished();

            // When the position already equals stageDuration the previous run completed, so the
            // current stage is rewound before starting again.
            if (stageStartTime == stageDuration) {
                onWorkoutEvent();
            }
            onStageReset();
            startTimer();
        }
    };

    protected static void onStageReset() { }

    /**
     * A first stop (running or paused) rewinds only the current stage; a stop while already
     * stopped rewinds the whole task to stage 1 and shows it. Either way the tick is cancelled,
     * Start is shown and enabled, and onStopped is called last.
     */
    public final void stopTask() {

        // Captured before setStopped(true) overwrites the flag, since it picks the branch below.
        boolean wasStopped = stopped;
        setPaused(false);
        setStopped(true);

        handler.removeCallbacks(tickRunnable);
        showStartButton();
        if (btnStart != null) btnStart.setEnabled(true);

        try {
            // The current stage fragment is sent onStart before the rewind.
            if (currentFragment != null && currentFragment instanceof CountdownCallbacks) {
                CountdownCallbacks pinholeTimer = (CountdownCallbacks)currentFragment;
                if (pinholeTimer != null) pinholeTimer.onStart();
            }

            if (!wasStopped) {
                onWorkoutEvent();
            }
            else {
                stageElapsed = 0;
                currentStage = 1;
                stageStartTime = 0;

                if (isActive()) showStage(currentStage - 1);
                if (btnNext != null) btnNext.setEnabled(true);

                try {
                    updateUi();
                }
                catch (NullPointerException e) {
                    handleError(e);
                }
            }
        }
        catch (Exception e) {
            // Any exception from the stage fragment or the rewind goes to handleError, so
            // onStopped below still runs.
            handleError(e);
        }

        onStopped();
    }

    private View.OnClickListener stopClickListener = new View.OnClickListener()
    {
        @Override public void onClick(View v) {

            StageList taskModel = getTaskModel();
            if (!isActive() || taskModel == null) return;

            taskModel.ensureFinished();
            stopTask();
        }
    };

    @Override public final void pauseTask() {

        // Start and Pause are swapped only when the timer was running, so pausing twice leaves the
        // buttons as they are; pausing while stopped still moves the task to the paused state.
        if (isRunning()) toggleStartPause();
        setPaused(true);
        setStopped(false);
        handler.removeCallbacks(tickRunnable);

        onPaused();
    }

    /**
     * Cancels the pending tick, moves one stage forward unless already on the last, rewinds that
     * stage, shows it, and reposts the tick only if running. On the last of 3 stages it stays on
     * stage 3 but still restarts it.
     */
    protected final void nextStage() {

        StageList taskModel = getTaskModel();
        handler.removeCallbacks(tickRunnable);
        if (currentStage < taskModel.getStageCount()) {
            currentStage++;
        }

        stageElapsed = 0;
        updateStageStartTime();
        updateUi();

        try {
            showStage(currentStage - 1);
        }
        catch (Exception e) {
            handleError(e);
        }

        if (isRunning()) handler.postDelayed(tickRunnable, tickInterval);
    }

    protected final void previousStage() {

        handler.removeCallbacks(tickRunnable);
        // Clamped at stage 1; otherwise this mirrors nextStage.
        if (currentStage > 1) {
            currentStage--;
        }

        stageElapsed = 0;
        updateStageStartTime();
        updateUi();

        try {
            showStage(currentStage - 1);
        }
        catch (Exception e) {
            handleError(e);
        }

        if (isRunning()) handler.postDelayed(tickRunnable, tickInterval);
    }

    protected final boolean isActive() {
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check
        // only for a missing or finishing activity and for removal.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            return (this != null && getActivity() != null && !getActivity().isFinishing()
                    && !getActivity().isDestroyed() && !isRemoving());
        else
            return (this != null && getActivity() != null && !getActivity().isFinishing()
                    && !isRemoving());
    }

    private void setPaused(boolean bp) {

        paused = bp;
        // Saved under task_state/isPaused with commit, which blocks until the preference file is
        // written; getActivity must be non-null.
        getActivity().getSharedPreferences("task_state", Activity.MODE_PRIVATE).edit().putBoolean("isPaused", paused).commit();
    }

    private void setStopped(boolean bs) {

        stopped = bs;
        getActivity().getSharedPreferences("task_state", Activity.MODE_PRIVATE).edit().putBoolean("isStopped", stopped).commit();
    }

    /*
     * Returns whether the current timer is running or not
     * @return Boolean indicating the state of the timer
     */
    public final boolean isRunning() {
        // A paused task has stopped set to false, so both flags are needed: stopped alone would
        // count a paused task as running.
        return !paused && !stopped;
    }

    public void handleError(Exception e) {
        // Subclasses may override this to report errors; by default it only prints the stack
        // trace.
        e.printStackTrace();
    }

    protected final void showStartButton() {
        // Returns quietly when either button is unset, e.g. before findViews has run.
        if (btnStart == null || btnPause == null) return;
        btnStart.setVisibility(View.VISIBLE);
        btnPause.setVisibility(View.GONE);
    }

    protected static void onTick() {}

    /**
     * Called before every onTick.
     */
    public void beforeTick() {}

    /**
     * Hooks the subclass supplies: the model and stage factory read on every tick and button
     * press, the start veto, the lifecycle notifications and the UI refresh called after each
     * state change.
     */
    public abstract StageList getTaskModel();
    public abstract StageFactory getStageFactory();
    public abstract boolean canStart();
    public abstract void onStopped();
    public abstract void onPaused();
    public abstract void onTaskCompleted();
    public abstract void updateUi();

    private View.OnClickListener nextClickListener = new View.OnClickListener()
    {
        @Override public void onClick(View view) {

            StageList taskModel = getTaskModel();
            if (!isActive() || taskModel == null) return;

            taskModel.ensureFinished();
            nextStage();
        }
    };

    private View.OnLongClickListener nextLongClickListener = new View.OnLongClickListener()
    {
        @Override public boolean onLongClick(View v) {

            nextHeld = true;
            // The tick is cancelled so the countdown does not advance while stages are skipped.
            handler.removeCallbacks(tickRunnable);
            handler.post(nextRepeater);

            // Returning false leaves the long press unconsumed, so the view still performs a click
            // on release and nextClickListener runs once more.
            return false;
        }
    };

    /**
     * Each run moves one stage forward and reposts itself with a delay 2 ms shorter, never below
     * minDelay; it stops at the last stage or when the touch listener removes it on release.
     */
    private Runnable nextRepeater = new Runnable()
    {
        public void run()
        {
            if (currentStage < getTaskModel().getStageCount()) {
                currentStage++;
                stageElapsed = 0;
                updateStageStartTime();
                updateUi();

                handler.postDelayed(nextRepeater, nextDelay);
                if (nextDelay > minDelay) nextDelay -= 2;
            }
        }
    };

    private View.OnTouchListener nextTouchListener = new View.OnTouchListener()
    {
        @Override public boolean onTouch(View v, MotionEvent event) {

            // Only a release after a long press cancels the repeater and restores the starting
            // delay; returning false keeps the view's own click handling.
            if (event != null && MotionEvent.ACTION_UP == event.getAction() && nextHeld) {
                handler.removeCallbacks(nextRepeater);
                nextDelay = defaultDelay;
            }

            return false;
        }
    };

    private View.OnClickListener prevClickListener = new View.OnClickListener()
    {
        @Override public void onClick(View view) {

            StageList taskModel = getTaskModel();
            if (!isActive() || taskModel == null) return;

            taskModel.ensureFinished();
            previousStage();
        }
    };

    private View.OnLongClickListener prevLongClickListener = new View.OnLongClickListener()
    {
        @Override public boolean onLongClick(View v) {

            prevHeld = true;
            handler.removeCallbacks(tickRunnable);
            handler.post(prevRepeater);

            return false;
        }
    };

    /**
     * Mirror of nextRepeater moving backward: it stops at stage 1 and shortens prevDelay.
     */
    private Runnable prevRepeater = new Runnable()
    {
        public void run()
        {
            if (currentStage > 1) {
                currentStage--;
                stageElapsed = 0;
                updateStageStartTime();
                updateUi();

                handler.postDelayed(prevRepeater, prevDelay);
                if (prevDelay > minDelay) prevDelay -= 2;
            }
        }
    };

    private View.OnTouchListener prevTouchListener = new View.OnTouchListener()
    {
        @Override public boolean onTouch(View v, MotionEvent event) {

            if (event != null && MotionEvent.ACTION_UP == event.getAction() && prevHeld) {
                handler.removeCallbacks(prevRepeater);
                prevDelay = defaultDelay;
            }

            return false;
        }
    };

    /**
     * Each run reschedules itself before doing any work, but only when a full interval still fits
     * before stageDuration, then advances by at most tickInterval so the position lands exactly on
     * stageDuration.
     */
    protected Runnable tickRunnable = new Runnable()
    {
        @Override public void run() {

            // progress text is built but not output anywhere
            new StringBuilder("[1] Count before: ").append(Duration.formatMillis(stageElapsed, false)).append(", ")
                    .append(Duration.formatMillis(stageStartTime, false)).append("/")
                    .append(Duration.formatMillis(stageDuration, false));

            if (stageStartTime < stageDuration) {
                // With interval 500 and duration 1200: at 500 it reposts and steps to 1000; at
                // 1000, 1500 is not below 1200, so there is no repost, the step is 200 and the
                // position reaches 1200.
                if (stageStartTime + tickInterval < stageDuration) {
                    handler.postDelayed(tickRunnable, tickInterval);
                }

                beforeTick();
                long step = Math.min(tickInterval, stageDuration - stageStartTime);
                stageStartTime += step;
                stageElapsed += step;

                // When the stage changed, showStage has already sent the new fragment its elapsed
                // time, so notifyStageProgress is only needed otherwise.
                if (!updateStageForElapsed()) notifyStageProgress();

                updateUi();
                new StringBuilder("[2] Count: ").append(Duration.formatMillis(stageElapsed, false)).append(", ")
                        .append(Duration.formatMillis(stageStartTime, false)).append("/")
                        .append(Duration.formatMillis(stageDuration, false));

                onTick();
            }

            // Checked outside the first branch so a position already at stageDuration also
            // completes; the paused flag is left unchanged.
            if (stageStartTime == stageDuration) {
                showStartButton();
                setStopped(true);
                handler.removeCallbacks(tickRunnable);
                onTaskCompleted();
            }
        }
    };

    /**
     * Picks the first stage whose cumulative end is past the position, or the last stage at the
     * total. Durations {1000, 2500}: 999 is stage 1, 1000 is stage 2; past the total, stage 1.
     */
    private boolean updateStageForElapsed() {
        StageList taskModel = getTaskModel();
        long workoutStageStartTime = 0;
        boolean stageChanged = false;
        int newStage = 1;
        long newStageStart = 0;

        for (int i = 0; i < taskModel.durations.length; i++) {
            workoutStageStartTime += taskModel.durations[i];
            // The extra clause keeps a position equal to the total on the last stage instead of
            // falling back to the default stage 1.
            if (workoutStageStartTime > stageStartTime
                    || (i == taskModel.durations.length - 1 && workoutStageStartTime == stageStartTime)) {
                newStage = i + 1;
                newStageStart = workoutStageStartTime - taskModel.durations[i];
                break;
            }
        }
        if (currentStage != newStage) {
            // Elapsed restarts from the position within the new stage.
            stageElapsed = stageStartTime - newStageStart;
            stageChanged = true;
            new StringBuilder("Change of stage. From: ").append(currentStage).append(" to: ").append(newStage);
            currentStage = newStage;
            // showStage sets currentStage again from the index and refreshes the UI and the stage
            // fragment.
            showStage(currentStage - 1);
        }

        return stageChanged;
    }

}
