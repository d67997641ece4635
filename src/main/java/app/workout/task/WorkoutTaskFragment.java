/*
 * Runs a timed workout screen on top of a countdown base class, in one of three modes chosen by
 * ModeState. onCreate wires the lifecycle registry, navigation helper, analytics, orientation,
 * keep-screen-on and call-state listening. onActivityCreated builds the workout, either
 * synchronously for the demo and tutorial modes or through an asynchronous loader for a real day,
 * and onWorkoutLoaded then binds the counter views. Each start attempt passes through canStart,
 * which may show an update or rating dialog instead; when the start is allowed it starts a
 * foreground service, holds a CPU wake lock and records start and pause times. onTimerFinished
 * subtracts accumulated pauses from the wall-clock span, logs analytics and saves a history entry
 * whose save result opens the history screen.
 */
package app.workout.task;

import android.app.ForegroundServiceStartNotAllowedException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity2;
import app.base2.BackHandler;
import app.base2.ParamsHolder;
import app.base2.ParamsHolderImpl;
import app.callback.PlaybackCallback;
import app.appupdate.AppVersionListener;
import app.dialog.ButtonType;
import app.dialog.ResultCallback;
import app.image.GcScheduler;
import app.image.ImageManager;
import app.layouts.CountdownFragment;
import app.layouts.IdResources;
import app.layouts.StageList;
import app.loader.EmptyState;
import app.loader.Requester;
import app.media2.PlaybackControl;
import app.navigation2.ActivityChanger;
import app.navigation2.ScreenChanger;
import app.notification.NotificationHelper;
import app.prefs.ReminderPreferences;
import app.prefs.SettingsHelper;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.resources2.AppStrings;
import app.service.MediaPlayerService;
import app.tasks.api.ProgressListener;
import app.tts.IndexedSetting;
import app.ui.InfoDialog;
import app.ui.RateAppFragment;
import app.util.Duration;
import com.drabedex.utils.time.WeekDays;
import app.wakelock.WakeLockHelper;
import app.workout.data.WorkoutLevelType;
import app.workout.ui2.WorkoutPagerAdapter;
import app.workout2.FixedWorkout;
import app.workout2.LevelWorkout;
import app.workout2.RoundsWorkout;
import app.workout2.WorkoutBase;
import app.workout3.WorkoutTasks;

import com.drabedex.a6w.application.BaseA6wApplication;
import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.database.DatabaseObject;
import com.drabedex.task.countdown.StageNotFoundException;
import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;
import com.drabedex.utils.system.android.fragment.dialog.MessageDialog;
import com.drabedex.view.progressable.ProgressableLayout;
import com.drabedex.android.app.LifecycleRegistry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import telephony.CallbackCallStateListener;
import telephony.LegacyCallStateListener;

import promo.PromoListener;
import app.ads.AdsHost;

import timer.ExerciseTimer;
import timer.TimerProvider;
import license.ExerciseTimerProvider;
import com.drabedex.utils.integrity.PermissionChecker;

import com.drabedex.utils.integrity.codec.StringDecoder;

import app.res.StringResolver;
import levels.WorkoutLevelFactory;
import app.stage.text.TextStage;
import rest.RestStage;
import dialog.AdRequestHolder;
import stage.StageItem;
import app.analytics.Analytics;
import tracking.AnalyticsTracker;
import tracking.TitleProvider;
import workout.WorkoutExercise;
import workout.StepType;
import workout.Break;

public abstract class WorkoutTaskFragment extends CountdownFragment implements BackHandler, TitleProvider, ParamsHolder<WorkoutTaskFragment.ModeState, EmptyState> {
    /**
     * Serializable mode parameters read through getState. Type 1 carries the stageIndex handed to
     * the workout loader, type 2 carries a StepType whose step count sizes a LevelWorkout, and
     * type 3 carries nothing and builds a FixedWorkout. Code throughout compares type against
     * these literal values, so a new mode or a changed number must be matched in every check.
     */
    public static final class ModeState implements Serializable {
        public int type;
        public int stageIndex;
        public StepType config;

        public ModeState(StepType config) {
            type = 2;
            this.config = config;
        }

        public ModeState(int stageIndex) {
            type = 1;
            this.stageIndex = stageIndex;
        }

        public ModeState() {
            type = 3;
        }
    }

    public NotificationHelper helper;

    public ActivityChanger fragmentHelper;
    public ProgressListener levelSubject;
    public ProgressListener historySubject;
    public WorkoutDb workoutDb;

    /**
     * True only when the loaded workout is a RoundsWorkout; updateDisplay then treats Break stages
     * like rest stages when writing the stage counter.
     */
    public boolean useFirstWorkout;
    public WorkoutBase workout;
    /**
     * Denominator of the stage counter text, copied from workout.setsPerRound in onWorkoutLoaded;
     * it is zero until a workout has loaded.
     */
    public int stageCount;
    public TextView timeLeftView;
    public TextView taskCounterView;
    public TextView stageCounterView;
    public TextView exerciseCounterView;
    public ProgressBar progressBar;

    public DialogManagerImpl.DialogHolder messageDialogHandle;
    /**
     * Static, so these values are shared by every instance and outlive this fragment; each is
     * written only when a nonzero round or stage number is shown, keeping the last real value.
     */
    public static String lastStageTitle;
    public static String lastStageCount;
    public WorkoutPagerAdapter pagerAdapter;
    /**
     * Set in the rating branch of canStart: it becomes true when the stored times-shown count is
     * below 3, and the next start attempt then skips the rating dialog.
     */
    public boolean dialogShown = false;
    public ParamsHolderImpl<WorkoutTaskFragment.ModeState, EmptyState> stateHolder;
    /**
     * All three times are milliseconds from System.currentTimeMillis. A startTime of 0 means not
     * yet started, and a pauseStartTime of 0 means no pause is waiting to be added to
     * totalPauseTime.
     */
    public long totalPauseTime;
    public long startTime;
    public long pauseStartTime;
    public AnalyticsTracker analytics;
    /**
     * Replaced by "Demo" or "Tutorial" in onActivityCreated, but the Play, Pause, Stop and End
     * events are logged only in type 1, which keeps the default name.
     */
    public String analyticsName = "Workout";
    /**
     * Driven by hand from onCreate, onPause, onResume and onDestroy and passed to ActivityChanger,
     * so anything observing it follows this fragment's lifecycle.
     */
    public LifecycleRegistry lifecycle = new LifecycleRegistry();
    /**
     * Each listener is called once with the loaded workout in onWorkoutLoaded and then removed.
     */
    public HashSet<StateListener> stateListeners = new HashSet<>();

    public ProgressableLayout progressLayout;
    public View footerView;

    /**
     * Shared by releaseTimer and onTimerFinished, so the interstitial check runs at most once per
     * fragment instance whichever path comes first.
     */
    public boolean promptShown = false;
    public boolean longRunPromptShown = false;

    /**
     * updateDisplay calls this every second, so the comparison avoids a redundant setText.
     * String.equals only matches when getText returns a String, so styled text is always replaced.
     */
    public static void setTextIfChanged(TextView textView, String text) {
        if (!text.equals(textView.getText())) {
            textView.setText(text);
        }
    }

    /**
     * Below API 26 a plain startService is used. From API 26 the service must be started as a
     * foreground service, and from API 31 the platform can refuse that with
     * ForegroundServiceStartNotAllowedException. That case is caught: the power state is logged
     * and a notification is shown instead, and canStart still goes on to return true.
     */
    public static void startForegroundCompat(FragmentActivity context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    context.startForegroundService(intent);
                } catch (ForegroundServiceStartNotAllowedException e) {
                    BaseA6wApplication.logPowerState(context);
                    NotificationHelper.showNotification(context);
                }
            } else {
                context.startForegroundService(intent);
            }
        } else {
            context.startService(intent);
        }
    }

    /**
     * Gates each start attempt in a fixed order: an inactive fragment refuses, then on API 23 and
     * above the expiry dialog and the periodic update dialog are checked, then the rating and ads
     * checks run. Every dialog branch returns false before the service, wake lock or timing fields
     * are touched. Only the final branch performs the start side effects and returns true.
     */
    @Override
    public boolean canStart() {
        if (!isFragmentActive()) {
            return false;
        } else {
            FragmentActivity activity = this.getActivity();
            FragmentManager manager = this.getFragmentManager();
            if (this.getActivity() != null && Build.VERSION.SDK_INT >= 23) {
                long expirationDate = (long) PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getInt("", 0);
                // The expiry branch applies only when the current time is past a fixed cutoff and
                // the stored int is below 10. Once it applies, every later start attempt shows the
                // dialog again and is refused.
                boolean expired = System.currentTimeMillis() > 1705402800000L;
                // This build has expired: ask the user to download the latest version
                if (expired && (long) ((int) expirationDate) < 10) {
                    try {
                        InfoDialog dialog = InfoDialog.newInstance("", activity.getString(AppStrings.cx_appExpiration_ThisAppVersionHasExpired) + "\n" + activity.getString(AppStrings.cx_appExpiration_PleaseDownloadLatestAppVersion));
                        dialog.positiveText = activity.getString(StringKeys.cx_appVersionUtils_Download);
                        dialog.show(manager, "");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                long now = System.currentTimeMillis();
                // On first use the last-check time is seeded three days and one minute in the
                // past, so the comparison below passes on the very first call. For example, with a
                // seed of now minus 3 days minus 60 s, now exceeds seed plus 3 days by 60 s.
                SharedPreferences updatePrefs = activity.getSharedPreferences("cap", 0);
                if (!updatePrefs.contains("")) {
                    updatePrefs.edit().putLong("", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L - 1L * 60 * 1000L).commit();
                }

                // At most every three days, suggest an update once the expiry date is near
                long lastCheck = updatePrefs.getLong("", System.currentTimeMillis());
                boolean periodic_update_check = false;
                // The timestamp is renewed before deciding, so whether or not a dialog follows,
                // the next check waits another three days. A dialog is chosen only when the
                // current time is within 15 days of the same cutoff or past it.
                if (now > lastCheck + 3 * 24 * 60 * 60 * 1000L) {
                    activity.getSharedPreferences("cap", 0).edit().putLong("", System.currentTimeMillis()).commit();
                    periodic_update_check = System.currentTimeMillis() > 1705402800000L - 15 * 24 * 60 * 60 * 1000L;
                }
                boolean updatesEnabled = periodic_update_check;
                if (updatesEnabled) {
                    try {
                        InfoDialog dialog = InfoDialog.newInstance("", com.google.android.play.core.appupdate.d_2.B(activity));
                        dialog.positiveText = activity.getString(StringKeys.cx_appVersionUtils_Download);
                        dialog.show(manager, "");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }

            // When ads are disabled, a rating fragment that cannot be dismissed by cancelling is
            // shown on every attempt, and the start is refused.
            if (!AdRequestHolder.adsEnabled) {
                DialogFragment fragment = new RateAppFragment();
                fragment.setCancelable(false);
                fragment.show(this.getFragmentManager(), "");
                return false;
            } else {
                this.getActivity();
                boolean showRating = AdRequestHolder.trialActive;
                // With a trial active and no rating shown yet, a launch counter is incremented and
                // the times-shown count decides dialogShown. The rating fragment is then shown and
                // the start refused either way. If the count is 3 or more, dialogShown stays false
                // and this branch repeats on every attempt.
                if (showRating && !this.dialogShown) {
                    FragmentActivity ratingActivity = this.getActivity();
                    SharedPreferences rateWorkout = PreferenceManager.getDefaultSharedPreferences(ratingActivity);
                    SharedPreferences launchPrefs = PreferenceManager.getDefaultSharedPreferences(ratingActivity);
                    if (!launchPrefs.contains("")) {
                        launchPrefs.edit().putLong("", 0L).commit();
                    }

                    long launchCount = launchPrefs.getLong("", 0L);
                    rateWorkout.edit().putLong("", launchCount + 1L).commit();
                    SharedPreferences dialogPrefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
                    if (!dialogPrefs.contains("")) {
                        dialogPrefs.edit().putLong("", 0L).commit();
                    }

                    long timesShown = dialogPrefs.getLong("", 0L);
                    if (timesShown < 3L) {
                        this.dialogShown = true;
                    } else {
                        this.dialogShown = false;
                    }

                    DialogFragment rateFragment = new RateAppFragment();
                    rateFragment.setCancelable(false);
                    rateFragment.show(this.getFragmentManager(), "");
                    return false;
                } else {
                    // Reached with ads enabled and no trial, so the stored counter is reset to 0
                    // before the real start proceeds.
                    if (AdRequestHolder.adsEnabled && !showRating) {
                        SharedPreferences resetPrefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
                        resetPrefs.edit().putLong("", 0L).commit();
                    }

                    // The interstitial is requested only for a real day workout (type 1), not for
                    // the demo or tutorial.
                    if (this.getState().type == 1 && this.getActivity() instanceof AdsHost) {
                        ((AdsHost) this.getActivity()).showInterstitial();
                    }

                    // The service class comes from application configuration; the
                    // KEY_StartForeground extra is read by that service.
                    Intent serviceIntent = new Intent(this.getActivity(), com.drabedex.a6w.application.A6wApplication.instance.localeStrings.reminderConfig.targetClass);
                    serviceIntent.putExtra("KEY_StartForeground", true);
                    startForegroundCompat(this.getActivity(), serviceIntent);
                    Context context = this.getActivity();
                    // Keep the CPU awake while the workout is running
                    if (WakeLockHelper.wakeLock == null) {
                        // WakeLockHelper.wakeLock is static and created only when null, so
                        // repeated starts or resumes do not stack locks. acquire() has no timeout,
                        // so the lock is held until WakeLockHelper.release runs in
                        // onTimerFinished, onReset or onDestroy.
                        com.google.android.play.core.appupdate.d_2.N("Acquire CPU lock");
                        WakeLockHelper.wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(805306369, "");
                        WakeLockHelper.wakeLock.acquire();
                    }
                    // Only the first start sets startTime; resuming keeps the original value, and
                    // pauses are corrected through totalPauseTime instead.
                    if (this.startTime == 0L) {
                        this.startTime = System.currentTimeMillis();
                    }

                    // Only a pause that onPaused timed here adds to the total; a first start has none.
                    if (this.pauseStartTime != 0L && this.getActivity().getSharedPreferences("task_state", Context.MODE_PRIVATE).getBoolean("isPaused", true)) {
                        // For example, onPaused at 10:00:00 and a resume at 10:00:30 add 30000 ms.
                        // pauseStartTime is cleared so the same pause is not counted twice. The
                        // isPaused flag is read as true when it is absent.
                        long pauseDuration = System.currentTimeMillis() - this.pauseStartTime;
                        this.totalPauseTime += pauseDuration;
                        this.pauseStartTime = 0L;
                    }

                    if (this.getState().type == 1) {
                        this.analytics.logParameter(this.analyticsName, "Play");
                    }

                    return true;
                }
            }
        }
    }

    /**
     * Reposts the workout notification under id 1 on each tick while the checked flag holds, so
     * its content follows the timer.
     */
    @Override
    public final void onTick() {
        if (com.google.android.play.core.appupdate.d_2.d) {
            FragmentActivity activity = this.getActivity();
            androidx.core.app.NotificationManagerCompat.from(activity).notify(1, NotificationHelper.buildWorkoutNotification(activity));
        }
    }

    /**
     * After the base release, the interstitial check runs only if the boolean preference is false,
     * the activity is an AdsHost and no prompt was shown yet.
     */
    @Override
    public final void releaseTimer() {
        super.releaseTimer();
        if (!PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getBoolean("", false) && this.getActivity() instanceof AdsHost && !this.promptShown) {
            this.promptShown = true;
            ((AdsHost) this.getActivity()).canShowInterstitial();
        }
    }

    /**
     * Created lazily on first use. The day number is captured at that moment, so a workoutDb
     * assigned later does not change an adapter that already exists.
     */
    @Override
    public final WorkoutPagerAdapter getStageFactory() {
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new WorkoutPagerAdapter(this.getChildFragmentManager(), this.getDayNumber(), this, this.workoutDb);
        }

        return this.pagerAdapter;
    }

    /**
     * Only a real day workout (type 1) records analytics and history; the demo and tutorial skip
     * to the service stop and wake lock release at the end. Active time is the end time minus
     * startTime minus totalPauseTime. For example, start 1000, end 601000 and 60000 ms paused give
     * 540000 ms.
     */
    @Override
    public final void onTimerFinished() {
        if (this.getState().type == 1) {
            if (!PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getBoolean("", false) && this.getActivity() instanceof AdsHost && !this.promptShown) {
                this.promptShown = true;
                ((AdsHost) this.getActivity()).canShowInterstitial();
            }

            long endTime = System.currentTimeMillis();
            int day = this.getDayNumber();
            long time = endTime - this.startTime - this.totalPauseTime;
            String type;
            if (this.workout.workoutProperties.getWorkoutType() == 0) {
                type = StringResolver.resolve(StringKeys.bplymaNbmb_uhbabWblewhyTymc, this.analytics.context);
            } else {
                type = StringResolver.resolve(StringKeys.bplymaNbmb_hdmwvmWilsbzuTvnt, this.analytics.context);
            }

            String uiType;
            if (SettingsHelper.isTvDevice(this.getActivity())) {
                uiType = StringResolver.resolve(StringKeys.bplymaNbmb_jhTgxn_nujyju, this.analytics.context);
            } else if (SettingsHelper.isLegacyFlagSet(this.getActivity())) {
                uiType = StringResolver.resolve(StringKeys.bplymaNbmb_jhTgxn_jbwajHoogonxbiu, this.analytics.context);
            } else {
                uiType = StringResolver.resolve(StringKeys.bplymaNbmb_jhTgxn_jbwajVeorxbkt, this.analytics.context);
            }

            String appTheme;
            // A stored value of "0", which is also the default when the key is missing, selects
            // the first theme label.
            if ("0".equals(PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getString("yy", "0"))) {
                appTheme = StringResolver.resolve(StringKeys.bplymaNbmb_igoum_ycapg, this.analytics.context);
            } else {
                appTheme = StringResolver.resolve(StringKeys.bplymaNbmb_igoum_quls, this.analytics.context);
            }

            Bundle params = new Bundle();
            params.putInt("workout_day", day);
            params.putLong("workout_time", time);
            params.putString("workout_type", type);
            params.putString("ui_type", uiType);
            params.putString("app_theme", appTheme);
            String event = StringResolver.resolve(StringKeys.j6q_mijot_udquwccCigxyjuea, this.analytics.context);
            Analytics.logEvent(this.analytics.context, event, params);
            com.google.android.play.core.appupdate.d_2.O(StringResolver.resolve(StringKeys.j6q_mijot_udquwccCigxyjuea, this.analytics.context));
            // The result sink is registered here, before loadAll below submits the history entry,
            // so the save result reaches it.
            this.historySubject = this.fragmentHelper.dialogs.details.getOrCreateProvider(WorkoutTasks.SaveHistory.class);
            this.historySubject.load(new Requester.ResultSink() {
                @Override
                public final void onEvent(Object result, Object success) {
                    DatabaseObject history = (WorkoutHistoryDb) result;
                    // Everything in the sink runs only when the save reports success; a failed
                    // save shows nothing and does not navigate.
                    if ((Boolean) success) {
                        WorkoutTaskFragment fragment = WorkoutTaskFragment.this;
                        String stageTitle = WorkoutTaskFragment.lastStageTitle;
                        FragmentActivity activity = fragment.getActivity();
                        boolean reminderEnabled = ReminderPreferences.isFeatureEnabled(activity);
                        boolean shouldShowNag = false;
                        if (reminderEnabled) {
                            Calendar now = Calendar.getInstance();
                            int todayIndex = WeekDays.getDayOfWeek(now, false);
                            int hour = ReminderPreferences.getAbsHour(todayIndex, activity);
                            int minutes = ReminderPreferences.getAbsMinutes(todayIndex, activity);
                            int nowHour = now.get(Calendar.HOUR_OF_DAY);
                            int nowMin = now.get(Calendar.MINUTE);
                            // Today's reminder time is still ahead of the current time
                            boolean reminderUpcoming = hour >= nowHour && (hour != nowHour || minutes > nowMin);
                            if (reminderUpcoming) {
                                shouldShowNag = true;
                            }
                        }

                        if (shouldShowNag) {
                            Calendar hour = Calendar.getInstance();
                            int index = WeekDays.getDayOfWeek(hour, false);
                            int minutes = ReminderPreferences.getAbsMinutes(index, fragment.getActivity());

                            try {
                                StringBuilder builder = new StringBuilder();
                                builder.append(StringResolver.resolve(StringKeys.mvufwt_tkfnTnnigRrgcvqjs_Ilun, fragment.getActivity()));
                                builder.append(" ");
                                builder.append(ReminderPreferences.getAbsHour(index, fragment.getActivity()));
                                builder.append(":");
                                // Minutes below 10 are zero-padded, for example 7 becomes "07",
                                // while the hour is written unpadded. Any exception from building
                                // or showing the dialog is swallowed, so the steps that follow
                                // still run.
                                builder.append(minutes > 9 ? minutes : "0" + minutes);
                                InfoDialog.newInstance("", builder.toString()).show(fragment.getFragmentManager(), "");
                            } catch (Exception ignored) {
                            }
                        }

                        // Opens screen 21 with the saved entry's id. A null entry skips
                        // navigation, but the update callback, service stop and wake lock release
                        // still run.
                        if (history != null) {
                            Bundle args = new Bundle();
                            args.putInt("KEY_workoutHistoryId", history.getId());
                            ScreenChanger screenChanger = fragment.fragmentHelper.screenChanger;
                            screenChanger.showFragment(21, args);
                        }

                        if (fragment.getActivity() instanceof AppVersionListener) {
                            ((AppVersionListener) fragment.getActivity()).onUpdateChecked();
                        }

                        // These also run synchronously at the end of onTimerFinished; repeating
                        // them here covers the point where the asynchronous save completes.
                        MediaPlayerService.startForegroundDestroy(fragment.getActivity());
                        fragment.getActivity();
                        WakeLockHelper.release();
                    }
                }
            });
            // lastPauseTime is the end time corrected for pauses. If the pauses exceed the whole
            // span, for example start 1000, end 5000 and 6000 ms paused giving -1000, the
            // uncorrected start and end are stored and the times are logged.
            long lastPauseTime = endTime - this.totalPauseTime;
            long startTime = this.startTime;
            WorkoutDb db = this.workoutDb;
            WorkoutHistoryDb history = new WorkoutHistoryDb();
            // Fall back to the uncorrected times when the pause correction is inconsistent
            if (lastPauseTime < startTime) {
                com.google.android.play.core.appupdate.d_2.O("Start date: " + android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", this.startTime));
                com.google.android.play.core.appupdate.d_2.O("End date (current time): " + android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", endTime));
                com.google.android.play.core.appupdate.d_2.O("Pause time: " + this.totalPauseTime);
                com.google.android.play.core.appupdate.d_2.O("Calculated end time " + android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", endTime - this.totalPauseTime));
                new Exception("End time smaller than start time");
                history.setDates(this.startTime, endTime);
            } else {
                history.setDates(startTime, endTime - this.totalPauseTime);
            }

            // The entry is added to WorkoutDb before it is handed to the save task, whose result
            // then drives the sink above.
            db.addHistoryEntry(history);
            this.historySubject.loadAll(new WorkoutHistoryDb[]{history});
            if (this.getState().type == 1) {
                this.analytics.logParameter(this.analyticsName, "End");
            }
        }

        MediaPlayerService.startForegroundDestroy(this.getActivity());
        this.getActivity();
        WakeLockHelper.release();
    }

    /**
     * Stamps pauseStartTime; canStart adds the gap to totalPauseTime on the next successful start.
     * A second pause before any resume overwrites the stamp, so only the later gap is counted.
     */
    @Override
    public final void onPaused() {
        if (this.getState().type == 1) {
            this.analytics.logParameter(this.analyticsName, "Pause");
        }

        MediaPlayerService.startForegroundPause(this.getActivity());
        this.pauseStartTime = System.currentTimeMillis();
    }

    /**
     * While running, back pauses the timer, asks for confirmation and consumes the event; the
     * positive button in the listener set in onActivityCreated releases the timer and leaves. When
     * not running, it releases the timer and returns whether the back stack could pop.
     */
    @Override
    public final boolean handleBack() {
        if (this.isRunning()) {
            this.pause();
            MessageDialog.Params dialogParams = new MessageDialog.Params();
            dialogParams.message = this.fragmentHelper.getStringById(StringKeys.j6q_ebwlorr_csitxt_QcvyWooidtd);
            this.messageDialogHandle.show(dialogParams);
            return true;
        } else {
            this.releaseTimer();
            return this.fragmentHelper.screenChanger.popBackStack();
        }
    }

    @Override
    public final void onReset() {
        if (this.getState().type == 1) {
            this.analytics.logParameter(this.analyticsName, "Stop");
        }

        // Zeroing startTime lets the next canStart record a fresh start, and zeroing
        // totalPauseTime stops earlier pauses from shortening the next run.
        this.startTime = 0L;
        this.totalPauseTime = 0L;
        MediaPlayerService.startForegroundDestroy(this.getActivity());
        this.getActivity();
        WakeLockHelper.release();
    }

    @Override
    public final void updateDisplay() {
        // Runs only when elapsed is an exact multiple of 1000 ms; for example 3000 refreshes the
        // views and 3500 does not.
        if (this.elapsed % 1000L == 0L) {
            // The promo is offered once per instance, after more than 60 s have elapsed and only
            // if the combined preference key is false.
            if (!this.longRunPromptShown && this.elapsed > 60000L) {
                this.longRunPromptShown = true;
                if (!PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getBoolean(StringResolver.resolve(StringKeys.j6q_srd_IpPgn_1, this.getActivity()) + StringResolver.resolve(StringKeys.j6q_srd_IpPgn_2, this.getActivity()), false) && this.getActivity() instanceof PromoListener) {
                    ((PromoListener) this.getActivity()).showPromo();
                }
            }

            this.progressBar.setProgress((int) this.elapsed);
            if (this.elapsed == 0L) {
                // Time left is rounded down to whole seconds. With totalDuration 300000 and
                // elapsed 60000, the view shows "~" followed by the formatted value of 240
                // seconds.
                setTextIfChanged(this.timeLeftView, "~" + Duration.formatSeconds((int) (this.totalDuration / 1000L)));
            } else {
                setTextIfChanged(this.timeLeftView, "~" + Duration.formatSeconds((int) ((this.totalDuration - this.elapsed) / 1000L)));
            }

            // stageIndex is 1-based here, hence the minus one. A nonzero item shows as
            // item/currentIndex, and a zero leaves the previous text.
            Integer number = (Integer) this.workout.items.get(this.stageIndex - 1);
            if (number != 0) {
                setTextIfChanged(this.exerciseCounterView, Integer.toString(number) + "/" + this.workout.currentIndex);
            }

            try {
                StageItem stage = this.workout.getStage(this.stageIndex - 1);
                if (stage instanceof TextStage) {
                    this.setStageText(((TextStage) stage).textRes);
                } else if (this.useFirstWorkout && stage instanceof Break || stage instanceof RestStage) {
                    this.setStageText(0);
                }

                if (stage instanceof IndexedSetting) {
                    this.setTaskCounter(((IndexedSetting) stage).position);
                } else if (stage instanceof WorkoutExercise) {
                    this.setTaskCounter(((WorkoutExercise) stage).getRound());
                } else if (stage instanceof RestStage) {
                    this.setTaskCounter(0);
                }
            } catch (StageNotFoundException ex) {
                com.google.android.play.core.appupdate.d_2.N(this.stageIndex - 1 + "/" + this.workout.getStageCount());
                ex.printStackTrace();
            }

        }
    }

    /**
     * Converts the zero-based day index to a 1-based day number. Without a workoutDb, as in the
     * demo and tutorial, it returns 0.
     */
    public final int getDayNumber() {
        return this.workoutDb != null ? this.workoutDb.getDayIndex() + 1 : 0;
    }

    /**
     * The holder is created lazily and supplies the ModeState for every branch of this class. The
     * mode is read through here each time rather than being cached.
     */
    public final WorkoutTaskFragment.ModeState getState() {
        if (this.stateHolder == null) {
            this.stateHolder = new ParamsHolderImpl<>(this);
        }

        return (WorkoutTaskFragment.ModeState) this.stateHolder.getParams();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a non-TV device with the legacy flag set, an interstitial is requested as soon as the
        // activity exists.
        if (!SettingsHelper.isTvDevice(this.getActivity()) && SettingsHelper.isLegacyFlagSet(this.getActivity()) && this.getActivity() instanceof AdsHost) {
            ((AdsHost) this.getActivity()).showInterstitial();
        }

        this.messageDialogHandle = this.fragmentHelper.dialogManager.createDialog(MessageDialog.class);
        this.messageDialogHandle.setListener(new ResultCallback() {
            @Override
            public final void onResult(Object dialogParams, Object button) {
                MessageDialog.Params params = (MessageDialog.Params) dialogParams;
                if (((ButtonType) button).isPositive()) {
                    WorkoutTaskFragment.this.releaseTimer();
                    WorkoutTaskFragment.this.fragmentHelper.screenChanger.popBackStack();
                }
            }
        });
        WorkoutLevelType levelType = WorkoutLevelType.LEVEL_MEDIUM;
        int mode = this.getState().type;
        ExerciseTimer timer;
        // Demo: the timer comes from the activity, which must implement TimerProvider or the cast
        // throws. A medium level supplies the workout properties, and the StepType's step count
        // sizes the workout. footerView must already be set by onCreateView.
        if (mode == 2) {
            timer = ((TimerProvider) this.getActivity()).createTracker();
            WorkoutLevelDb level = WorkoutLevelFactory.create(this.getContext(), levelType, 0);
            int days = this.getState().config.getStepCount();
            this.workout = new LevelWorkout(timer, days, this.getActivity(), level.getWorkoutProperties());
            this.analyticsName = "Demo";
            this.footerView.setVisibility(View.GONE);
            this.onWorkoutLoaded();
        }

        // The mode 2 check above is a separate if, but the mode values are distinct, so at most
        // one branch builds a workout. The demo and tutorial call onWorkoutLoaded directly because
        // their workouts are built synchronously.
        if (mode == 3) {
            timer = ((TimerProvider) this.getActivity()).createTracker();
            WorkoutLevelDb level = WorkoutLevelFactory.create(this.getContext(), levelType, 0);
            this.workout = new FixedWorkout(timer, this.getContext(), level.getWorkoutProperties());
            this.analyticsName = "Tutorial";
            this.footerView.setVisibility(View.GONE);
            this.onWorkoutLoaded();
        } else if (mode == 1) {
            timer = ((TimerProvider) this.getActivity()).createTracker();
            this.levelSubject = this.fragmentHelper.dialogs.details.getOrCreateProvider(WorkoutTasks.LoadWorkout.class);
            this.levelSubject.load(new WorkoutLoadCallback(this, this.progressLayout, timer));
            if (timer.hasPrimaryNotice) {
                this.analytics.logParameter(StringResolver.resolve(StringKeys.j6q_on_Pioyrx, this.getActivity()), StringResolver.resolve(StringKeys.j6q_on_Pioyrx_AlbBfikxje, this.getActivity()));
            } else if (timer.hasSecondaryNotice) {
                this.analytics.logParameter(StringResolver.resolve(StringKeys.j6q_on_Pioyrx, this.getActivity()), StringResolver.resolve(StringKeys.j6q_on_Pioyrx_AlbPcligje, this.getActivity()));
            }

            this.levelSubject.loadAll(new Integer[]{this.getState().stageIndex});
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // CREATED is published before super.onCreate and before ActivityChanger is built with the
        // same registry. The activity must be a BaseActivity2 or the cast throws.
        this.lifecycle.state = LifecycleRegistry.LifecycleState.CREATED;
        this.lifecycle.notifyObservers();
        FragmentActivity activity = this.getActivity();
        this.fragmentHelper = new ActivityChanger(this, this.lifecycle, (BaseActivity2) activity, savedInstanceState);
        this.helper = new NotificationHelper();
        super.onCreate(savedInstanceState);
        this.analytics = new AnalyticsTracker(this.getActivity());
        AnalyticsTracker.logResult(this.getContext(), this, 2);
        // On non-TV devices the legacy flag forces sensor landscape; otherwise any landscape
        // request is switched to sensor portrait. TV devices keep whatever orientation was
        // requested.
        if (!SettingsHelper.isTvDevice(this.getActivity())) {
            if (SettingsHelper.isLegacyFlagSet(this.getActivity())) {
                this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (this.getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || this.getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        // The keep-screen-on flag is added when the preference is true, which is also the default
        // when it is missing.
        if (preferences.getBoolean("", true)) {
            this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        this.telephonyManager = (TelephonyManager) this.getActivity().getApplicationContext().getSystemService("phone");
        // From API 31 the call listener uses TelephonyCallback on the main executor and is
        // registered only when READ_PHONE_STATE is granted; without it, calls are not observed.
        // Older releases use the legacy listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.READ_PHONE_STATE") == 0) {
                this.telephonyCallback = new CallbackCallStateListener(this);
                this.telephonyManager.registerTelephonyCallback(this.getActivity().getMainExecutor(), this.telephonyCallback);
            }
        } else {
            LegacyCallStateListener listener = this.phoneListener = new LegacyCallStateListener(this);
            this.telephonyManager.listen(listener, 32);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout follows the same three-way device choice as the counter labels and analytics:
        // TV, legacy flag, or default.
        View view;
        if (SettingsHelper.isTvDevice(this.getActivity())) {
            view = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_gwztbon_gfclbr, container, false);
        } else if (SettingsHelper.isLegacyFlagSet(this.getActivity())) {
            view = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_gwztbon_cmpnb_wnbqhxanut, container, false);
        } else {
            view = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_gwztbon_cmpnb_kdbbqlnf, container, false);
        }

        // Each view the countdown base needs is checked, and a missing one throws immediately with
        // the expected id in the message, so a broken layout fails here rather than later.
        this.titleView = view.findViewById(IdResources.task_container);
        if (this.titleView == null) {
            throw new RuntimeException("Layout must contain \"@id/task_container\"");
        } else {
            this.previousButton = view.findViewById(IdResources.task_btnPrevious);
            if (this.previousButton == null) {
                throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnPrevious\"");
            } else {
                this.startButton = view.findViewById(IdResources.task_btnStart);
                if (this.startButton == null) {
                    throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnStart\"");
                } else {
                    this.pauseButton = view.findViewById(IdResources.task_btnPause);
                    if (this.pauseButton == null) {
                        throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnPause\"");
                    } else {
                        this.stopButton = view.findViewById(IdResources.task_btnStop);
                        if (this.stopButton == null) {
                            throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnStop\"");
                        } else {
                            this.nextButton = view.findViewById(IdResources.task_btnNext);
                            if (this.nextButton == null) {
                                throw new RuntimeException("Layout must contain ViewPager with \"@id/task_btnNext\"");
                            } else {
                                // On the first stage there is no earlier stage to go back to, so
                                // the previous button starts disabled.
                                if (this.stageIndex == 1) {
                                    this.previousButton.setEnabled(false);
                                }

                                this.progressLayout = (ProgressableLayout) view.findViewById(ResourceIds.fblewhy_pomvqoaaLnsicg);
                                this.footerView = view.findViewById(ResourceIds.frcxme6_lxwSdbqm);
                                return view;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears image caches, releases the static wake lock and schedules a delayed GC through a
        // singleton created on first use.
        AnalyticsTracker.logResult(this.getContext(), this, 7);
        this.lifecycle.destroy();
        ImageManager imgLoader = ImageManager.getLoader(this.getActivity());
        if (imgLoader != null) {
            imgLoader.clearCaches();
        }

        this.getActivity();
        WakeLockHelper.release();
        if (GcScheduler.instance == null) {
            GcScheduler.instance = new GcScheduler();
        }

        GcScheduler.instance.scheduleDelayedGc();
        com.google.android.play.core.appupdate.d_2.f0(this.historySubject);
        com.google.android.play.core.appupdate.d_2.f0(this.levelSubject);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.logResult(this.getContext(), this, 4);
        // These lifecycle state changes mirror the fragment callbacks so that objects holding the
        // registry, such as ActivityChanger, see the same state.
        this.lifecycle.state = LifecycleRegistry.LifecycleState.PAUSED;
        this.lifecycle.notifyObservers();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logResult(this.getContext(), this, 3);
        this.lifecycle.state = LifecycleRegistry.LifecycleState.RESUMED;
        this.lifecycle.notifyObservers();
        // Each resume goes fullscreen and stops playback. The activity must implement
        // PlaybackControl or the cast throws, while PlaybackCallback is optional.
        ScreenChanger.setFullscreen(true, this.getActivity());
        ((PlaybackControl) this.getActivity()).stop();
        if (this.getActivity() instanceof PlaybackCallback) {
            ((PlaybackCallback) this.getActivity()).notifyReset();
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // fragmentHelper is created in onCreate, so the check covers a save that happens before it
        // exists.
        if (this.fragmentHelper != null) {
            this.fragmentHelper.saveState(bundle);
        }

    }

    /**
     * The message is prefixed with the subtitle and logged only while the fragment is active.
     */
    public final void logMessage(String text) {
        if (this.isFragmentActive()) {
            com.google.android.play.core.appupdate.d_2.O(this.getSubtitle(this.getContext()) + " - " + text);
        }
    }

    /**
     * Does nothing but log when the fragment is no longer active, so a late load result cannot
     * touch views. totalDuration is copied before bindViews because bindViews uses it as the
     * progress bar maximum.
     */
    public void onWorkoutLoaded() {
        this.logMessage(StringResolver.resolve(StringKeys.j6q_apwfekNplo_wwWilsbzuLlysdn, this.getActivity()));
        if (this.isFragmentActive()) {
            StageList stages = this.workout;
            boolean licenseInvalid = false;
            this.useFirstWorkout = stages instanceof RoundsWorkout;
            this.totalDuration = stages.totalDuration;
            this.bindViews(this.getView());
            this.stageCount = this.workout.setsPerRound;
            int roundCount = this.workout.roundCount;
            // The counters start blank, with "-/n" for stages, "-/6" for rounds and "1/roundCount"
            // for the exercise counter, but only when all three views were found.
            if (this.taskCounterView != null && this.stageCounterView != null && this.exerciseCounterView != null) {
                this.setTaskCounter(0);
                this.setStageText(0);
                this.exerciseCounterView.setText("1/" + roundCount);
            }

            if (com.google.android.play.core.appupdate.d_2.i == 19) {
                if (this.getState().type == 2) {
                    this.getActivity().setTitle(this.fragmentHelper.getStringById(StringKeys.nkylkvxf) + " " + this.getState().config.getStepCount());
                } else if (this.getState().type == 3) {
                    this.getActivity().setTitle(this.fragmentHelper.getStringById(StringKeys.j6q_ebwlorr_sebwavuf_gnulb));
                } else {
                    this.getActivity().setTitle(this.fragmentHelper.getStringById(StringKeys.mns) + " " + this.getDayNumber());
                }
            }

            if (!this.stateListeners.isEmpty()) {
                HashSet<StateListener> listeners = this.stateListeners;
                // The set is copied before iterating, so removing each listener inside the loop
                // does not break the iteration; every listener fires exactly once.
                for (StateListener listener : new ArrayList<>(listeners)) {
                    listener.onStateChanged(this.workout);
                    this.stateListeners.remove(listener);
                }
            }

            ExerciseTimer timer = ((TimerProvider) this.getActivity()).createTracker();
            FragmentActivity context = this.getActivity();
            boolean valid1 = PermissionChecker.hasPermission(context.getPackageName(), new StringDecoder(new String(new byte[0])).decode(new String(new byte[0])), context);
            if (valid1) {
                boolean valid2 = PermissionChecker.hasPermission(context.getPackageName(), new StringDecoder(new String(new byte[0])).decode(new String(new byte[0])), context);
                if (!valid2) licenseInvalid = true;
            } else {
                licenseInvalid = true;
            }

            // If either permission check fails, an analytics parameter is logged; the workout
            // itself still proceeds.
            if (licenseInvalid) {
                this.analytics.logParameter(StringResolver.resolve(StringKeys.j6q_on_Pioyrx, this.getActivity()), StringResolver.resolve(StringKeys.j6q_on_Pioyrx_PmazcmavtosMghrsvo, this.getActivity()));
            }

        }
    }

    /**
     * Rebuilds the workout's state and total duration, then resizes the progress bar and redraws.
     * progressBar is null until bindViews has run, and in that case only the workout is reset.
     */
    public final void resetTimer() {
        if (this.isFragmentActive()) {
            this.logMessage(StringResolver.resolve(StringKeys.j6q_apwfekNplo_znplyigjWooidtd, this.getActivity()));
            this.workout.reset();
            this.totalDuration = this.workout.totalDuration;
            if (this.progressBar != null) {
                this.progressBar.setMax((int) this.totalDuration);
                this.updateDisplay();
            }

        }
    }

    /**
     * Zero means no current stage and shows "-/n". Otherwise, with stageCount 4 and stage 2, the
     * view shows "2/4" and lastStageCount keeps that text.
     */
    public final void setStageText(int stageNumber) {
        String result;
        if (stageNumber == 0) {
            result = "-/" + this.stageCount;
        } else {
            result = Integer.toString(stageNumber) + "/" + this.stageCount;
            lastStageCount = result;
        }

        setTextIfChanged(this.stageCounterView, result);
    }

    /**
     * The denominator is fixed at 6. For example, round 3 shows "3/6" and lastStageTitle becomes
     * the resolved label plus " 3/6"; round 0 shows "-/6" and keeps the previous title.
     */
    public final void setTaskCounter(int round) {
        String result;
        if (round == 0) {
            result = "-/6";
        } else {
            result = Integer.toString(round) + "/6";
            lastStageTitle = StringResolver.resolve(StringKeys.nkylkvxf, this.getActivity()) + " " + result;
        }

        setTextIfChanged(this.taskCounterView, result);
    }

    public final void bindViews(View mainView) {
        // The workout properties decide which of the two counter views counts tasks and which
        // counts stages, so the view ids and their labels swap together between the branches.
        if (this.workout.workoutProperties.useFirstWorkoutSystem()) {
            this.taskCounterView = mainView.findViewById(ResourceIds.frcxme6_turEwozkrfyViyzf);
            this.stageCounterView = mainView.findViewById(ResourceIds.frcxme6_turCxmtmVnfom);
            TextView taskLabel = mainView.findViewById(ResourceIds.frcxme6_turEwozkrfy);
            taskLabel.setText(StringResolver.resolve(StringKeys.nkylkvxf, this.getActivity()).toUpperCase());
            TextView stageLabel = mainView.findViewById(ResourceIds.frcxme6_turCxmtm);
            stageLabel.setText(StringResolver.resolve(StringKeys.arjybvyjokIcWyzsxhn, this.getActivity()).toUpperCase());
        } else {
            this.taskCounterView = mainView.findViewById(ResourceIds.frcxme6_turCxmtmVnfom);
            this.stageCounterView = mainView.findViewById(ResourceIds.frcxme6_turEwozkrfyViyzf);
            TextView taskLabel = mainView.findViewById(ResourceIds.frcxme6_turCxmtm);
            taskLabel.setText(StringResolver.resolve(StringKeys.nkylkvxf, this.getActivity()).toUpperCase());
            TextView stageLabel = mainView.findViewById(ResourceIds.frcxme6_turEwozkrfy);
            stageLabel.setText(StringResolver.resolve(StringKeys.llwfmIsWooidtd, this.getActivity()).toUpperCase());
        }

        this.exerciseCounterView = mainView.findViewById(ResourceIds.frcxme6_turSdbqmVnfom);
        this.timeLeftView = mainView.findViewById(ResourceIds.frcxme6_turThwmVjyoy);
        TextView exerciseLabel = mainView.findViewById(ResourceIds.frcxme6_turSdbqm);
        exerciseLabel.setText(StringResolver.resolve(StringKeys.brlcmIsWooidtd, this.getActivity()).toUpperCase());
        TextView timeLeftLabel = mainView.findViewById(ResourceIds.frcxme6_turThwm);
        timeLeftLabel.setText(StringResolver.resolve(StringKeys.cvgy, this.getActivity()).toUpperCase());
        this.progressBar = mainView.findViewById(ResourceIds.j6q_ebwlorr_obwoarmmjnw);
        this.progressBar.setMax((int) this.totalDuration);
        // A single-stage workout has nothing to step between, so the previous and next buttons are
        // hidden before the first stage is shown.
        if (this.getStages().getStageCount() == 1) {
            this.previousButton.setVisibility(View.GONE);
            this.nextButton.setVisibility(View.GONE);
        }

        this.showStage(0);
    }

    @Override
    public final WorkoutBase getStages() {
        // Returns the same object the base class counts and indexes stages from; it is null until
        // onActivityCreated builds a workout.
        return this.workout;
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final void logError(Exception ex) {
        // Errors reported by the base class are only printed, with no recovery or user message.
        ex.printStackTrace();
    }
}
