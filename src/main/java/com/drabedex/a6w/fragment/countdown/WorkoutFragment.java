/*
 * Runs a timed workout screen on top of BaseTaskFragment. It builds a WorkoutSession for one of
 * the three modes carried in WorkoutArgs and shows stage progress each time the base class ticks.
 * EXERCISE and TUTORIAL sessions are built at once in onActivityCreated. A WORKOUT session is
 * loaded from the database through a cancellable request, and listeners queued with runWhenReady
 * run once refreshView has a session. canStart puts checks in front of every start, then starts a
 * service and takes the shared wake lock. When a WORKOUT finishes, a history entry is written and,
 * on success, the screen moves to that entry.
 */
package com.drabedex.a6w.fragment.countdown;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabedex.a6w.BaseActivity2;
import com.drabedex.a6w.alarm.SoundService;
import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.application.AppFlags;
import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.application.analytics.TextProvider;
import com.drabedex.a6w.application.analytics.TrackerHolder;
import com.drabedex.a6w.config.AppConfig;
import com.drabedex.a6w.database.LevelFactory;
import com.drabedex.a6w.database.LevelType;
import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.database.plan.WorkoutActions;
import com.drabedex.a6w.drawer.WorkoutPagerAdapter;
import com.drabedex.a6w.fragment.dialogs.AboutFragment;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.a6w.fragment.navigation.FragmentIndex;
import com.drabedex.a6w.fragment.navigation.MainFragmentChanger;
import com.drabedex.a6w.notification.WorkoutNotification;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.prefs2.ReminderPrefs;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.update.UpdateCallback;
import com.drabedex.a6w.wakelock.WakeLockHolder;
import com.drabedex.a6w.session.BeginnerWorkout;
import com.drabedex.a6w.session.IntroWorkout;
import com.drabedex.a6w.session.StandardWorkout;
import com.drabedex.a6w.session.WorkoutFactory;
import com.drabedex.a6w.session.WorkoutSession;
import com.drabedex.a6w.workout.BreakItem;
import com.drabedex.a6w.workout.ExerciseItem;
import com.drabedex.a6w.workout.StepType;
import com.drabedex.a6w.workouttasks.cycle.IndexedCycleTask;
import com.drabedex.a6w.workouttasks.exercise.IndexedExerciseTask;
import com.drabedex.a6w.workouttasks.series.IndexedSeriesTask;
import com.drabedex.android.app.FragmentTaskHolder;
import com.drabedex.android.app.LifecycleManager;
import com.drabedex.android.app.Task2;
import com.drabedex.android.app.Validatable;
import com.drabedex.android.callbacks.Lifecycle;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.database.request.RequestCanceller;
import com.drabedex.dialog.DialogConfig;
import com.drabedex.h.trial.TrialCounter;
import com.drabedex.task.countdown.BaseTaskFragment;
import com.drabedex.task.countdown.StageFactory;
import com.drabedex.task.countdown.StageNotFoundException;
import com.drabedex.task.countdown.TaskModel;
import com.drabedex.task.countdown.phone.PhoneCallListener;
import com.drabedex.task.countdown.item.Item;
import com.drabedex.utils.callbacks.ActivityCallbacks;
import com.drabedex.utils.integrity.BuildInfo;
import com.drabedex.utils.integrity.Environment2;
import com.drabedex.utils.integrity.PermissionChecker;
import com.drabedex.utils.integrity.RootDetector;
import com.drabedex.utils.integrity.key.KeyTransform;
import com.drabedex.utils.license.trial.storage.TrialRecorder;
import com.drabedex.utils.rating.RatingPrefs;
import com.drabedex.utils.resources.ResourceIds;
import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.fonts.RobotoLight;
import com.drabedex.utils.system.android.fragment.dialog.DialogButton;
import com.drabedex.utils.system.android.fragment.dialog.DialogLauncher;
import com.drabedex.utils.system.android.fragment.dialog.DialogResultCallback;
import com.drabedex.utils.system.android.fragment.dialog.MessageDialog;
import com.drabedex.utils.system.android.transition.FlowCallback;
import com.drabedex.utils.task.NullValue;
import com.drabedex.utils.task.Query;
import com.drabedex.utils.task.impl.TaskAdapter;
import com.drabedex.utils.time.DateHelper;
import com.drabedex.utils.time.Duration;
import com.drabedex.utils.time.TimeFormatter;
import com.drabedex.view.image.GcScheduler;
import com.drabedex.view.image.ImageLoader;
import com.drabedex.view.progressable.ProgressableLayout;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/**
 * isValid is the Validatable hook: while a task runs it pauses and asks for confirmation,
 * otherwise it resets and navigates back.
 */
public abstract class WorkoutFragment extends BaseTaskFragment implements TextProvider, Validatable, Task2<WorkoutFragment.WorkoutArgs, NullValue> {

  private static final String tag = AppConfig.prefix + "_WorkoutFf";
  private TextView setsView, repsView;
  protected TextView counterView, timeView;
  private ProgressBar progressBar;
  private View loadingView;
  protected ProgressableLayout progressLayout;
  protected int totalCount;
  /**
   * hasCheckedLicense is changed only by the trial branch of canStart; workoutStarted and
   * historyRecorded are set only after a WORKOUT-mode session completes.
   */
  private boolean hasCheckedLicense, workoutStarted = false, historyRecorded = false;
  /**
   * True only when the session is a StandardWorkout; updateUi uses it to decide whether a
   * BreakItem stage clears the cycle counter.
   */
  private boolean useTimer;
  /**
   * Stays null until the mode-specific setup finishes, which in WORKOUT mode happens later in the
   * load handler; runWhenReady lets callers wait for it.
   */
  protected WorkoutSession workout;

  /**
   * Assigned only by the WORKOUT load handler; getWorkoutNumber returns 0 while it is still null.
   */
  public WorkoutDb workoutDb;

  /**
   * Wall-clock millis taken in canStart; onTaskCompleted subtracts it for the duration metric and
   * uses it as the start date of the history entry.
   */
  protected long startTime;
  /**
   * Receives this fragment's onCreate, onResume, onPause and onDestroy calls and is handed to the
   * AppFragmentChanger.
   */
  private LifecycleManager lifecycle = new LifecycleManager();
  private WorkoutNotification helper;
  /**
   * Created lazily by onNoEngine, which reads the WorkoutArgs through it.
   */
  private FragmentTaskHolder stateHolder;
  private DialogLauncher<MessageDialog.Params, DialogButton> messageDialogs;
  /**
   * Analytics screen label; onActivityCreated overwrites it with the label for the chosen mode.
   */
  String screenName = "Workout";
  /**
   * Both requests are kept in fields so that onDestroy can cancel them. historyQuery is only set
   * once a WORKOUT completes, and workoutQuery only in WORKOUT mode.
   */
  private CancellableRequest<WorkoutHistoryDb, Boolean> historyQuery;
  private CancellableRequest<Integer, WorkoutDb> workoutQuery;
  /**
   * Called on every qualifying tick, so it skips setText when the text has not changed; value must
   * not be null, because equals is called on it.
   */
  private static void setTextIfChanged(TextView textView, CharSequence value) {
    if (!value.equals(textView.getText())) {
      textView.setText(value);
    }
  }

  /**
   * Created in onCreate, before any other lifecycle step. It supplies the dialogs, database
   * requests, navigation, strings and tracker holder used by the rest of the fragment.
   */
  AppFragmentChanger controller;

  /**
   * Chooses one of three layouts with the same two preference checks that onCreate uses for
   * orientation. isDefaultAndMark is only read when the feature flag is off. The base findViews
   * runs before the progress and loading views are looked up.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup root;
    if (AppPreferences.isFeatureEnabled(this.getActivity())) {
      root = (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_nwezvur_yenzta, container, false);
    } else {
      if (AppPreferences.isDefaultAndMark(this.getActivity())) {
        root = (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_nwezvur_ulabt_bhiqmdutyp, container, false);
      } else {
        root = (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_nwezvur_ulabt_pxibvrhl, container, false);
      }
    }

    findViews(root);
    progressLayout = (ProgressableLayout) root.findViewById(AppResources.Ids.lvriszx_dgvakvafLhymyy);
    loadingView = root.findViewById(AppResources.Ids.llibiw6_zpfSxiqr);
    return root;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The host's onStop2 is called only for the layout variant where the feature is off and
    // isDefaultAndMark holds, and only if the host implements ActivityCallbacks.
    if (!AppPreferences.isFeatureEnabled(this.getActivity())) {
      if (AppPreferences.isDefaultAndMark(this.getActivity())) {
        if (this.getActivity() instanceof ActivityCallbacks) {
          ((ActivityCallbacks) this.getActivity()).onStop2();
        }
      }
    }

    // This positive-button handler belongs to the confirmation that isValid shows while a task
    // runs; confirming resets the task and leaves the screen.
    messageDialogs = controller.getDialogs().forDialog(MessageDialog.class);
    messageDialogs.withListener(new DialogResultCallback<MessageDialog.Params, DialogButton>() {
      @Override public final void onResult(MessageDialog.Params params, DialogButton resultData) {
        if (resultData.isPositive()) {
          reset();
          controller.fragmentChanger.goBack();
        }
      }
    });

    // The three mode checks below are separate ifs, but one WorkoutArgs holds a single mode, so at
    // most one of them runs.
    WorkoutMode params = onNoEngine().mode;
    if (params == WorkoutMode.EXERCISE) {
      Environment2 environment2 = (Environment2) getActivity();
      RootDetector detector = environment2.getDetector();
      // The demo and tutorial sessions take their properties from a medium level created on the
      // spot, not from a stored workout.
      WorkoutLevelDb level = LevelFactory.createLevel(getContext(), LevelType.LEVEL_MEDIUM, 0);
      int exNo = onNoEngine().step.getExerciseNumber();
      WorkoutSession session = new BeginnerWorkout(detector, exNo, this.getActivity(), level.getWorkoutProperties());
      this.workout = session;
      screenName = "Demo";
      if (this.workout != null) {
        // No load is pending here, so the loading view is hidden at once and the view is filled in
        // directly.
        this.loadingView.setVisibility(View.GONE);
        this.refreshView();
      } else {
        isValid();
      }
    }

    if (params == WorkoutMode.TUTORIAL) {
      Environment2 environment2 = (Environment2) getActivity();
      RootDetector detector = environment2.getDetector();
      WorkoutLevelDb level = LevelFactory.createLevel(getContext(), LevelType.LEVEL_MEDIUM, 0);
      WorkoutSession session = new IntroWorkout(detector, getContext(), level.getWorkoutProperties());
      workout = session;
      screenName = "Tutorial";
      if (workout != null) {
        // As in the demo branch, the session already exists, so the loading view is hidden and the
        // view is refreshed right away.
        loadingView.setVisibility(View.GONE);
        refreshView();
      } else {
        isValid();
      }
    }

    if (params == WorkoutMode.WORKOUT) {
      Environment2 environment2 = (Environment2) getActivity();
      final RootDetector detector = environment2.getDetector();
      workoutQuery = controller.dbHelper.requestProvider.getRequest(WorkoutActions.LoadWorkout.class);
      // The handler runs once the stored workout arrives. It keeps the model, builds the session
      // for that day through WorkoutFactory, and then either refreshes the view or, if the factory
      // gave null, lets isValid leave the screen.
      workoutQuery.withHandler(new TaskAdapter<WorkoutDb>(progressLayout) {
            @Override protected void onValue(WorkoutDb model) {
              workoutDb = model;
              workoutDb.getWorkoutLevel();
              // This must come after workoutDb is assigned, because getWorkoutNumber reads it; for
              // example, day index 4 gives workout number 5.
              int n = getWorkoutNumber();
              WorkoutFactory factory = new WorkoutFactory();
              workout = factory.create(detector,
                  n,
                  getActivity(), workoutDb.getWorkoutProperties(),
                  workoutDb.getSeries(), workoutDb.getCycles());
              screenName = "Workout";
              if (workout != null) {
                refreshView();
              } else {
                isValid();
              }
            }
          }
      );
      AnalyticsTracker analyticsTracker = new AnalyticsTracker();

      // One analytics event records a rooted device; the forced flag is only reported when the
      // device is not rooted.
      if (detector.isRooted) {
        AnalyticsTracker.trackEvent(SystemHelper.getText(AppResources.Strings.p6w_kf_Pwghwr, getActivity()),
            SystemHelper.getText(AppResources.Strings.p6w_kf_Pwghwr_AqhBlmgpip, getActivity()));
      } else {
        if (detector.forced) {
          AnalyticsTracker.trackEvent(SystemHelper.getText(AppResources.Strings.p6w_kf_Pwghwr, getActivity()),
              SystemHelper.getText(AppResources.Strings.p6w_kf_Pwghwr_AqhPipeyip, getActivity()));
        }
      }
      // The load runs with the id from the arguments; the handler above fills in the session
      // later.
      workoutQuery.execute(onNoEngine().workoutId);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The controller can be null if state is saved before onCreate has set it.
    if (controller != null) {
      controller.saveState(outState);
    }
  }

  /**
   * Listeners that asked for the session before it existed. Being a set, the same listener
   * registered twice runs only once.
   */
  public HashSet<ResultListener> pendingCallbacks = new HashSet<ResultListener>();
  /**
   * Drains pendingCallbacks, handing each the session. It loops over a copy so that removing
   * entries while iterating does not throw; refreshView calls it once the session is set.
   */
  private void toggleStartPause() {
    if (!pendingCallbacks.isEmpty()) {
      for (ResultListener resultListener : new ArrayList<ResultListener>(pendingCallbacks)) {
        resultListener.onResult(this.workout);
        pendingCallbacks.remove(resultListener);
      }
    }
  }


  /**
   * Converts the zero-based day index to the one-based number shown in titles and analytics; for
   * example, index 0 gives 1. It returns 0 before the WORKOUT load finishes, or in the other
   * modes.
   */
  private int getWorkoutNumber() {
    if (workoutDb != null) {
      return workoutDb.getDayIndex() + 1;
    } else {
      return 0;
    }
  }

  private StageFactory countdown;

  /**
   * The adapter is created once and keeps the workout number and workoutDb present at its first
   * call; later loads do not replace it.
   */
  @Override protected final StageFactory getStageFactory() {
    if (countdown == null) {
      countdown = new WorkoutPagerAdapter(getChildFragmentManager(), getWorkoutNumber(), this, workoutDb);
    }
    return countdown;
  }

  /**
   * Returns false, so nothing starts, when the fragment is inactive, when a version-expiry dialog
   * was shown, or when one of the dialog-config branches shows the about dialog. Only after all of
   * these checks does it start the service, take the wake lock and stamp startTime.
   */
  @Override protected boolean canStart() {

    if (!isActive()) return false;

    if (showVersionExpiry(this.getFragmentManager(), getActivity())) return false;

    if (!DialogConfig.isEnabled) {
      AboutFragment f = AboutFragment.create2();
      f.setCancelable(false);
      f.show(this.getFragmentManager(), "");
      return false;
    }
    TrialCounter trialCounter = new TrialCounter("", SystemHelper.getText(AppResources.Strings.LpccrxiDwgPumy, getActivity()), getActivity());
    // Trial branch: each call bumps the stored count by one, for example 2 to 3, in both the
    // recorder and the default preferences. It then shows the about dialog and refuses this start.
    // If the count is still below the threshold, hasCheckedLicense becomes true, so the next call
    // skips this branch.
    if (DialogConfig.isPro && !hasCheckedLicense) {
      Context context = getActivity();
      SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
      long v = trialCounter.getCount(context);
      long tc = v + 1L;
      new TrialRecorder(trialCounter.prefKey, trialCounter.appName).record(tc, context);
      localSharedPreferences .edit().putLong(trialCounter.prefKey, tc).commit();
      if (trialCounter.isBelowThreshold(getActivity())) {
        hasCheckedLicense = true;
      } else {
        hasCheckedLicense = false;
      }
      AboutFragment f = AboutFragment.create2();
      f.setCancelable(false);
      f.show(this.getFragmentManager(), "");
      return false;
    }
    // In the non-pro configuration, the stored count and the recorder are both reset to zero on
    // each start attempt.
    if (DialogConfig.isEnabled && !DialogConfig.isPro) {
      Context context = getActivity();
      SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
      pref.edit().putLong(trialCounter.prefKey, 0).commit();
      new TrialRecorder(trialCounter.prefKey, trialCounter.appName).record(0, context);
    }
    if (onNoEngine().mode == WorkoutMode.WORKOUT) {
      if (this.getActivity() instanceof ActivityCallbacks) {
        ((ActivityCallbacks) this.getActivity()).onStop2();
      }
    }

    // The extra asks the configured service to run in the foreground for the duration of the
    // workout.
    Intent intent = new Intent(getActivity(), this.controller.getConfig().serviceClass);
    intent.putExtra("KEY_StartForeground", true);
    getActivity().startService(intent);

    Context activityContext = getActivity();
    // The static holder is filled only when empty, so repeated starts keep one lock. The release
    // calls in onTaskCompleted, onStopped and onDestroy hand it back.
    if (WakeLockHolder.wakeLock == null) {
      (WakeLockHolder.wakeLock = ((PowerManager) activityContext.getSystemService("power")).newWakeLock(805306369, AppConfig.prefix)).acquire();
    }
    startTime = Calendar.getInstance().getTimeInMillis();
    if (onNoEngine().mode == WorkoutMode.WORKOUT) {
      AnalyticsTracker.trackEvent(this.screenName, "Play");
      TrackerHolder controller = this.controller.getTrackerHolder();
      // This timing hit is sent at most once per tracker holder, because sessionActive is then
      // set. It measures uptime from app start to the first workout start, labelled as a first or
      // a later launch by the stored first-launch time.
      if (controller.startTime > 0 && !controller.sessionActive) {
        RatingPrefs ratingPreferences = new RatingPrefs();
        long firstLaunchTime = RatingPrefs.getFirstLaunchTime(controller.context);
        long delta = SystemClock.uptimeMillis() - controller.startTime;
        String variable = firstLaunchTime > 1 ? "Next app launch" : "First app launch";
        controller.getSecondaryTracker().send(new HitBuilders.TimingBuilder().setCategory("App launch to start workout").setValue(delta).setVariable(variable).build());
        Object[] objects = {delta, "", variable};

        controller.sessionActive = true;
      }
    }
    return true;
  }

  /**
   * Only ticks whose elapsed stage time is a whole number of seconds update the view; for example,
   * 3000 is drawn and 3500 is skipped. The bar shows elapsed time and the label shows remaining
   * time: a 60000 ms duration with 15000 elapsed shows "~" followed by 45 seconds.
   */
  @Override protected final void updateUi() {
    if (this.stageStartTime % 1000 == 0) {
      this.progressBar.setProgress((int) this.stageStartTime);
      if (this.stageStartTime == 0L) {
        this.setTextIfChanged(this.timeView, "~" + formatElapsed(this.stageDuration));
      } else {
        this.setTextIfChanged(this.timeView, "~" + formatElapsed(this.stageDuration - this.stageStartTime));
      }

      // currentStage is one-based here, hence the minus one. A zero weight leaves the reps view as
      // it was.
      Integer reps = this.workout.weights.get(this.currentStage - 1);
      if (reps.intValue() != 0) {
        this.setTextIfChanged(this.repsView, Integer.toString(reps) + "/" + this.workout.currentStage);
      }

      try {
        Item stage = this.workout.getStage(this.currentStage - 1);
        if (stage instanceof IndexedCycleTask) {
          IndexedCycleTask task = (IndexedCycleTask) stage;
          int i = task.index;
          this.setRepLabel(i);
        } else if (this.useTimer && stage instanceof BreakItem || stage instanceof IndexedSeriesTask) {
          this.setRepLabel(0);
        }

        // Exercise tasks report their position through index and plain exercise items through
        // getExerciseNumber; a series stage shows "-/6".
        if (stage instanceof IndexedExerciseTask) {
          IndexedExerciseTask task = (IndexedExerciseTask) stage;
          int i = task.index;
          this.showStage(i);
        } else if (stage instanceof ExerciseItem) {
          ExerciseItem task = (ExerciseItem) stage;
          int i = task.getExerciseNumber();
          this.showStage(i);
        } else if (stage instanceof IndexedSeriesTask) {
          this.showStage(0);
        }
      } catch (StageNotFoundException e) {
        Object[] objects = {this.currentStage - 1, "/", this.workout.getStageCount()};

        this.handleError(e);
      }
    }
  }

  /**
   * Only WORKOUT mode records analytics and history. Every mode ends with the sound check and the
   * wake-lock release at the bottom, which run at once without waiting for the history request.
   */
  @Override protected final void onTaskCompleted() {
    if (onNoEngine().mode == WorkoutMode.WORKOUT) {
      workoutStarted = true;
      if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("", false)
          && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("", false)) {
        if (this.getActivity() instanceof ActivityCallbacks) {
          ((ActivityCallbacks) this.getActivity()).onStart2();
        }
      }
      new AnalyticsTracker();

      int workoutNumber = getWorkoutNumber();
      // Milliseconds from the successful canStart to completion; it is sent as a timing hit with
      // the reminder state in custom dimension 2 ("OFF" when reminders are disabled).
      long duration = Calendar.getInstance().getTimeInMillis() - this.startTime;
      String softButtons = ReminderPrefs.isReminderEnabled(getActivity()) ? "" : "OFF";

      AnalyticsTracker.getMainTracker().send(new HitBuilders.TimingBuilder().setCategory("Workout").setValue(duration).setVariable("Duration").setCustomDimension(2, softButtons).build());

      AnalyticsTracker.getMainTracker();
      FragmentActivity activity = getActivity();
      // The event labels come from the workout type (0 or any other), the same layout variant
      // chosen in onCreateView, and whether preference "yy" is still "0".
      AnalyticsTracker.trackEventWithLabel(this.workout.getWorkoutProperties().getWorkoutType() == 0 ? SystemHelper.getText(AppResources.Strings.hjrcisNmat_zbiagWvriszxTmel, activity) : SystemHelper.getText(AppResources.Strings.hjrcisNmat_mxtwasWopotyfTnwy, activity),
          AppPreferences.isFeatureEnabled(getActivity()) ? SystemHelper.getText(AppResources.Strings.hjrcisNmat_obTgct_tyfqif, activity) : AppPreferences.isDefaultAndMark(getActivity()) ? SystemHelper.getText(AppResources.Strings.hjrcisNmat_obTgct_pfssiHcgpthebna, activity) : SystemHelper.getText(AppResources.Strings.hjrcisNmat_obTgct_pfssiVsgacvrt, activity),
          "0".equals(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("yy", "0")) ? SystemHelper.getText(AppResources.Strings.hjrcisNmat_navur_siely, activity) : SystemHelper.getText(AppResources.Strings.hjrcisNmat_navur_kapo, activity));
      AnalyticsTracker.trackEventWithLabel(SystemHelper.getText(AppResources.Strings.p6w_whvqscNufv_pdtpjiyipWdyehlbLtcej, activity), this.workoutDb.getWorkoutLevel().getName(), Integer.toString(workoutNumber));
      // Runs when the history insert answers, and does nothing unless the result is true. If a
      // reminder is due, a dialog shows its time and any failure to show it is swallowed. The
      // screen then moves to the saved entry.
      Query.ResultHandler<WorkoutHistoryDb, Boolean> handler = new Query.ResultHandler<WorkoutHistoryDb, Boolean>() {
        @Override public void handle(WorkoutHistoryDb key, Boolean result) {
          if (result) {
            ReminderPrefs fromPreferences = new ReminderPrefs();
            if (ReminderPrefs.isReminderDue(getActivity())) {
              int currentHour = DateHelper.getHour(false, Calendar.getInstance());
              int currentMinute = ReminderPrefs.getReminderMinute(currentHour, getActivity());

              try {
                SimpleAlertDialog
                    .create("", new StringBuilder().
                            append(SystemHelper.getText(AppResources.Strings.spajsl_eyxwThuilRlmgriid_Iuzh, getActivity()))
                            .append(" ")
                            .append(ReminderPrefs.getReminderHour(currentHour, getActivity())).append(":").
                                append(currentMinute > 9 ? currentMinute : "0" + currentMinute).toString()).
                    show(getFragmentManager(), "");
              } catch (Exception ignored) {
              }

            }
            if (key != null) {
              Bundle args = new Bundle();
              args.putInt("KEY_workoutHistoryId", key.getId());
              // historyRecorded holds whether the move to the history screen with the new id took
              // place.
              historyRecorded = controller.fragmentChanger.replaceFragment(args);
            }

            if (getActivity() instanceof UpdateCallback) {
              getActivity();
            }
            SoundService.startPlayerIfEnabled(getActivity());
            getActivity();
            WakeLockHolder.releaseWakeLock();
          }
        }
      };

      historyQuery = controller.dbHelper.requestProvider.getRequest(WorkoutActions.AddHistory.class);
      historyQuery.withHandler(handler);
      WorkoutDb workoutDb = this.workoutDb;
      WorkoutHistoryDb history = new WorkoutHistoryDb();
      // The entry spans canStart to now; it is attached to the loaded workout before being sent to
      // the database.
      history.setDates(startTime, Calendar.getInstance().getTimeInMillis());
      workoutDb.addHistoryEntry(history);
      historyQuery.execute(history);

      AnalyticsTracker.trackEvent(this.screenName, "End");

    }
    SoundService.startPlayerIfEnabled(getActivity());
    getActivity();
    WakeLockHolder.releaseWakeLock();
  }

  /**
   * A stop keeps the session but runs the same sound check and wake-lock release as completion;
   * only WORKOUT mode reports it.
   */
  @Override protected final void onStopped() {
    if (onNoEngine().mode == WorkoutMode.WORKOUT) {
      AnalyticsTracker.trackEvent(this.screenName, "Stop");
    }
    SoundService.startPlayerIfEnabled(getActivity());
    getActivity();
    WakeLockHolder.releaseWakeLock();
  }

  /**
   * Unlike stop and completion, a pause calls startPlayer without the enabled check and keeps the
   * wake lock.
   */
  @Override protected final void onPaused() {
    if (onNoEngine().mode == WorkoutMode.WORKOUT) {
      AnalyticsTracker.trackEvent(this.screenName, "Pause");
    }
    SoundService.startPlayer(getActivity());
  }

  /**
   * Returns null until the session is built; callers that need it can use runWhenReady instead.
   */
  public final WorkoutSession getWorkout() {
    return this.workout;
  }

  /**
   * The controller is built before super.onCreate, so it exists for every later callback.
   * Orientation follows the layout variant: landscape is forced for one variant, and for the
   * other, landscape is turned back to portrait.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    lifecycle.onCreate();

    FragmentActivity g = this.getActivity();
    this.controller = new AppFragmentChanger(this, lifecycle, (BaseActivity2) g, savedInstanceState);
    this.helper = new WorkoutNotification();
    super.onCreate(savedInstanceState);
    AnalyticsTracker.logAction(getContext(), this, AnalyticsTracker.LifecycleEvent.CREATE);
    if (!AppPreferences.isFeatureEnabled(this.getActivity())) {
      if (AppPreferences.isDefaultAndMark(this.getActivity())) {
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      } else {
        if (this.getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            || this.getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
          this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
      }
    }

    // Keeps the screen on for the whole time the activity window shows this fragment, when the
    // preference is on.
    if (AppPreferences.isAauEnabled(getActivity())) {
      getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // The call-state listener is registered on the application-level TelephonyManager;
    // PhoneCallListener gets this fragment so calls can reach it.
    this.phoneListener = new PhoneCallListener(this);
    telephonyManager = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
  }

  /**
   * The host activity must implement FlowCallback, since it is cast without a check; Lifecycle is
   * optional.
   */
  @Override public void onResume() {
    super.onResume();
    AnalyticsTracker.logAction(getContext(), this, AnalyticsTracker.LifecycleEvent.RESUME);
    lifecycle.onResume();
    MainFragmentChanger.setFullscreen(true, getActivity());
    ((FlowCallback) this.getActivity()).cancel2();
    if (this.getActivity() instanceof Lifecycle) {
      ((Lifecycle) this.getActivity()).onResume2();
    }
  }

  @Override public void onPause() {
    super.onPause();
    AnalyticsTracker.logAction(getContext(), this, AnalyticsTracker.LifecycleEvent.PAUSE);
    lifecycle.onPause();
  }

  /**
   * Clears the image cache, releases the wake lock, asks for a garbage collection and cancels both
   * database requests. Handlers of requests cancelled here are not meant to touch the destroyed
   * fragment.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    AnalyticsTracker.logAction(getContext(), this, AnalyticsTracker.LifecycleEvent.DESTROY);
    lifecycle.onDestroy();
    ImageLoader imageLoader = ImageLoader.fromContext(this.getActivity());
    if (imageLoader != null) {
      imageLoader.clearCache();
    }
    getActivity();
    WakeLockHolder.releaseWakeLock();
    GcScheduler.getInstance().scheduleGc();

    RequestCanceller.cancelQuietly(historyQuery);
    RequestCanceller.cancelQuietly(workoutQuery);
  }

  /**
   * After the base reset, the host's onStart2 runs when both preference checks are false and the
   * host implements ActivityCallbacks; onTaskCompleted applies the same rule.
   */
  @Override protected final void reset() {
    super.reset();
    if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("", false)
        && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("", false)) {
      if (this.getActivity() instanceof ActivityCallbacks) {
        ((ActivityCallbacks) this.getActivity()).onStart2();
      }
    }
  }

  /**
   * Does nothing past the log when inactive. stageDuration is taken from the session before
   * super.refreshView so the base class sees the session total. The counters start at "-/6", "-/N"
   * and "1/" plus the series count.
   */
  @Override protected void refreshView() {
    this.onMessage(SystemHelper.getText(AppResources.Strings.p6w_whvqscNufv_bcWopotyfLdhxxu, getActivity()));
    if (!this.isActive()) return;

    this.useTimer = this.workout instanceof StandardWorkout;

    this.stageDuration = this.workout.totalDuration;
    super.refreshView();
    this.totalCount = this.workout.getCircuitCount();
    int totalReps = this.workout.getSeriesCount();
    if (this.setsView != null && this.counterView != null && this.repsView != null) {
      this.showStage(0);
      this.setRepLabel(0);
      this.repsView.setText("1/" + totalReps);
    }

    // The title differs by mode: exercise number, tutorial text, or the one-based workout number.
    if (FragmentIndex.isHomeIndex()) {
      if (onNoEngine().mode == WorkoutMode.EXERCISE) {
        getActivity().setTitle(controller.getString(AppResources.Strings.teepgnwq) + " " + onNoEngine().step.getExerciseNumber());
      } else {
        if (onNoEngine().mode == WorkoutMode.TUTORIAL) {
          getActivity().setTitle(controller.getString(AppResources.Strings.p6w_atvwcja_mlbbgpaj_ymfzt));
        } else {
          getActivity().setTitle(controller.getString(AppResources.Strings.shy) + " " + this.getWorkoutNumber());
        }
      }
    }
    // The session exists at this point, so listeners waiting in runWhenReady are run now.
    toggleStartPause();

    AnalyticsTracker a6wTracker = new AnalyticsTracker();
    Environment2 environment2 = (Environment2) getActivity();
    environment2.getDetector();

    Context context = getActivity();
    new PermissionChecker();
    String p = new KeyTransform(new String(new byte[] {})).apply(new String(new byte[] {}));
    boolean e = PermissionChecker.hasPermission(context.getPackageName(), p, context);

    // The second permission check runs only if the first passed; if either fails, an analytics
    // event is sent.
    if (e) {
      String p2 = new KeyTransform(new String(new byte[] {})).apply(new String(new byte[] {}));
      e = PermissionChecker.hasPermission(context.getPackageName(), p2, context);
    }

    if (!e) {
      AnalyticsTracker.trackEvent(SystemHelper.getText(AppResources.Strings.p6w_kf_Pwghwr, getActivity()),
          SystemHelper.getText(AppResources.Strings.p6w_kf_Pwghwr_PrgtiqwnszgMpmlzvt, getActivity()));
    }
  }

  /**
   * useFirstWorkoutSystem swaps which views hold setsView and counterView and changes the second
   * label's text. The progress bar maximum comes from stageDuration, so refreshView must have set
   * it first.
   */
  @Override protected final void setupView(View view) {
    Typeface typeface = RobotoLight.getLight(this.getActivity());
    TextView label1, label2;
    if (workout.getWorkoutProperties().useFirstWorkoutSystem()) {
      this.setsView = (TextView) view.findViewById(AppResources.Ids.llibiw6_hmaEqvzpxzeVeqyq);
      this.counterView = (TextView) view.findViewById(AppResources.Ids.llibiw6_hmaCrttrVhlsi);
      label1 = (TextView) view.findViewById(AppResources.Ids.llibiw6_hmaEqvzpxze);
      label1.setText(SystemHelper.getText(AppResources.Strings.teepgnwq, getActivity()).toUpperCase());
      label2 = (TextView) view.findViewById(AppResources.Ids.llibiw6_hmaCrttr);
      label2.setText(SystemHelper.getText(AppResources.Strings.glpcxnxuccIhWfzxdbt, getActivity()).toUpperCase());
    } else {
      this.setsView = (TextView) view.findViewById(AppResources.Ids.llibiw6_hmaCrttrVhlsi);
      this.counterView = (TextView) view.findViewById(AppResources.Ids.llibiw6_hmaEqvzpxzeVeqyq);
      label1 = (TextView) view.findViewById(AppResources.Ids.llibiw6_hmaCrttr);
      label1.setText(SystemHelper.getText(AppResources.Strings.teepgnwq, getActivity()).toUpperCase());
      label2 = (TextView) view.findViewById(AppResources.Ids.llibiw6_hmaEqvzpxze);
      label2.setText(SystemHelper.getText(AppResources.Strings.rfcjiIrWcgrink, getActivity()).toUpperCase());
    }

    TextViewFonts.setFont(label1, typeface, Typeface.NORMAL);
    TextViewFonts.setFont(label2, typeface, Typeface.NORMAL);

    this.repsView = (TextView) view.findViewById(AppResources.Ids.llibiw6_hmaSxiqrVhlsi);
    this.timeView = (TextView) view.findViewById(AppResources.Ids.llibiw6_hmaTbdmVpsuc);
    Typeface font = RobotoLight.getLight(this.getActivity());
    TextViewFonts.setFont(this.setsView, font, Typeface.NORMAL);
    TextViewFonts.setFont(this.counterView, font, Typeface.NORMAL);
    TextViewFonts.setFont(this.repsView, font, Typeface.NORMAL);
    TextViewFonts.setFont(this.timeView, font, Typeface.NORMAL);
    TextView v = (TextView) view.findViewById(AppResources.Ids.llibiw6_hmaSxiqr);
    TextViewFonts.setFont(v, font, Typeface.NORMAL);
    v.setText(SystemHelper.getText(AppResources.Strings.hlrgiIrWcgrink, getActivity()).toUpperCase());
    v = (TextView) view.findViewById(AppResources.Ids.llibiw6_hmaTbdm);
    TextViewFonts.setFont(v, font, Typeface.NORMAL);
    v.setText(SystemHelper.getText(AppResources.Strings.ipmc, getActivity()).toUpperCase());
    this.progressBar = (ProgressBar) view.findViewById(AppResources.Ids.p6w_atvwcja_iiwtglsqffv);
    this.progressBar.setMax((int) this.stageDuration);
    super.setupView(view);
  }

  /**
   * Errors are reported to Crashlytics and printed, not rethrown, so the tick goes on.
   */
  @Override public final void handleError(Exception e) {
    Crashlytics.logException(e);
    e.printStackTrace();
  }

  /**
   * Adds a breadcrumb to the Crashlytics log, prefixed with getText2, only while the fragment is
   * active.
   */
  @Override public final void onMessage(String message) {
    if (this.isActive()) {
      Crashlytics.log(this.getText2(this.getContext()) + " - " + message);
    }
  }

  /**
   * Returns true when it shows a dialog, which makes canStart refuse the start. Past the build
   * timestamp, it shows the expiry dialog unless the stored number is 10 or more. Before that, it
   * shows a warning at most once every three days, once within trialDays of the timestamp.
   */
  private boolean showVersionExpiry(FragmentManager manager, Context context) {
    if (context == null) {
      return false;
    }
    BuildInfo buildInfo = new BuildInfo();
    SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    int whatsNewVersionNo = defaultPreferences.getInt("", 0);
    boolean isExpired = System.currentTimeMillis() > buildInfo.timestamp;

    if (isExpired && (whatsNewVersionNo < 10)) {
      try {
        // If the dialog cannot be shown, the exception is printed and true is still returned, so
        // the start is refused anyway.
        String message = context.getString(ResourceIds.SqlErrorStrings.cap_ThisAppVersionHasExpired) + "\n" +
            context.getString(ResourceIds.SqlErrorStrings.cap_PleaseDownloadLatestAppVersion);
        SimpleAlertDialog alertDialog = SimpleAlertDialog.create("", message);

        alertDialog.positiveText = context.getString(AppResources.Strings.appVersionUtils_Download);
        alertDialog.show(manager, "");
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }

      return true;
    }

    long now = System.currentTimeMillis();
    SharedPreferences capPreferences = context.getSharedPreferences("cap", Context.MODE_PRIVATE);
    // Seeding the stamp at now minus three days and one minute makes the first run pass the
    // three-day check below.
    if (!capPreferences.contains("")) {
      // first run: make the three-day check below pass right away
      capPreferences.edit().putLong("", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L - 60000L).commit();
    }
    boolean showWarning;
    // The check passes when more than 259,200,000 ms (three days) have gone by since the stored
    // stamp; the stamp is then moved to now, so it cannot pass again for three days.
    if (now > capPreferences.getLong("", System.currentTimeMillis()) + 3 * 24 * 3600 * 1000L) {
      context.getSharedPreferences("cap", Context.MODE_PRIVATE)
          .edit().putLong("", System.currentTimeMillis()).commit();

      // For example, with trialDays 7 the warning may appear from seven days before the build
      // timestamp onward.
      showWarning = System.currentTimeMillis() > buildInfo.timestamp - buildInfo.trialDays * 24 * 3600 * 1000L;
    } else {
      showWarning = false;
    }

    if (showWarning) {
      try {
        long c = buildInfo.timestamp;
        String message = context.getString(ResourceIds.SqlErrorStrings.cap_ThisAppVersionWillExpireOn) + " ";

        Calendar expiry = Calendar.getInstance();
        expiry.setTimeInMillis(c);

        Boolean f = DateFormat.is24HourFormat(context);

        // The expiry time follows the device's 12/24-hour setting and is followed by the date and
        // the download text.
        String expireOn = TimeFormatter.formatTime(expiry.get(Calendar.HOUR_OF_DAY), expiry.get(Calendar.MINUTE), f)
            + " " + DateHelper.formatDate(expiry, context) +

            "\n\n" + context.getString(ResourceIds.SqlErrorStrings.cap_PleaseDownloadLatestAppVersion);

        SimpleAlertDialog alertDialog = SimpleAlertDialog.create("", message + expireOn);
        alertDialog.positiveText = context.getString(AppResources.Strings.appVersionUtils_Download);
        alertDialog.show(manager, "");
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }

      return true;
    }
    return false;
  }

  /**
   * Truncates to whole seconds before formatting; for example, 45999 ms becomes 45 seconds.
   */
  private static String formatElapsed(long mills) {
    return Duration.formatSeconds((int) (mills / 1000), true);
  }

  public String title;
  public String progressLabel;
  /**
   * The denominator is fixed at 6. Zero shows "-/6"; any other value, for example 3, shows "3/6"
   * and also updates title, which beforeTick uses as the notification title.
   */
  public final void showStage(int value) {
    String string_value;
    if (value == 0) {
      string_value = "-/6";
    } else {
      string_value = Integer.toString(value) + "/6";
      title = SystemHelper.getText(AppResources.Strings.teepgnwq, getActivity()) + " " + string_value;
    }
    this.setTextIfChanged(this.setsView, string_value);
  }

  /**
   * The denominator is totalCount from refreshView. Zero shows "-/N"; any other value, for example
   * 2 of 5, shows "2/5" and becomes progressLabel, the notification text.
   */
  public final void setRepLabel(int value) {
    String string_value;
    if (value == 0) {
      string_value = "-/" + this.totalCount;
    } else {
      string_value = Integer.toString(value) + "/" + this.totalCount;
      progressLabel = string_value;
    }
    this.setTextIfChanged(this.counterView, string_value);
  }

  /**
   * Only while active: finishes the session, resets the duration and bar maximum, and redraws at
   * once when the views exist.
   */
  public final void resetWorkout() {
    if (this.isActive()) {
      this.onMessage(SystemHelper.getText(AppResources.Strings.p6w_whvqscNufv_etjrceyiWcgrink, getActivity()));
      this.workout.finish();
      this.stageDuration = this.workout.totalDuration;
      if (this.progressBar != null) {
        this.progressBar.setMax((int) this.stageDuration);
        this.updateUi();
      }
    }
  }

  /**
   * While running, it pauses and shows the confirmation, returning true so the back action counts
   * as handled. Otherwise it resets and returns whatever goBack returns.
   */
  @Override public final boolean isValid() {
    if (this.isRunning()) {
      pauseTask();
      MessageDialog.Params params = new MessageDialog.Params();
      params.message = controller.getString(AppResources.Strings.p6w_atvwcja_wziydn_QynxWcgrink);
      messageDialogs.show(params);
      return true;
    } else {
      reset();
      return controller.fragmentChanger.goBack();
    }
  }

  /**
   * Creates the holder on first use and casts its params to WorkoutArgs; every mode check in this
   * fragment goes through here.
   */
  private WorkoutArgs onNoEngine() {
    if (this.stateHolder == null) {
      this.stateHolder = new FragmentTaskHolder<WorkoutArgs>(this);
    }

    return (WorkoutArgs) this.stateHolder.getParams();
  }

  /**
   * Runs the callback at once if the session exists, else queues it for toggleStartPause when
   * refreshView runs.
   */
  public final void runWhenReady(ResultListener callback) {
    if (this.workout != null) {
      callback.onResult(this.workout);
    } else {
      this.pendingCallbacks.add(callback);
    }
  }

  /**
   * The base class gets the session as its model, so it is null until setup ends.
   */
  @Override public final TaskModel getTaskModel() {
    return this.workout;
  }

  /**
   * When AppFlags.enabled is set, each tick re-posts notification id 1, replacing the last one. It
   * is ongoing and high priority, uses title and progressLabel, and tapping it opens the
   * configured workout activity.
   */
  @Override protected final void beforeTick() {
    if (AppFlags.enabled) {
      String screenName = title;
      String value = progressLabel;

      Context context = getActivity();
      NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);

      NotificationCompat.Builder builder =
          new NotificationCompat.Builder(context, "cxa6w_WorkoutRunning");

      builder.setPriority(NotificationCompat.PRIORITY_HIGH);

      Intent intent = new Intent(context
          , A6wApplication.getInstance().environment.getConfig().workoutActivity);
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
      builder.setWhen(0);
      builder.setContentTitle(screenName);

      builder.setContentText(value);
      builder.setSmallIcon(AppResources.Drawables.a6w_notification_icon);
      builder.setContentIntent(pendingIntent);
      builder.setNumber(0);
      builder.setAutoCancel(false);
      builder.setOngoing(true);

      Notification notification = builder.build();

      mNotificationManager.notify(1, notification);
    }
  }
  @Deprecated public static void legacyNoop() {

  }

  /**
   * Each constructor sets the mode. Only the step constructor fills step and only the id
   * constructor fills workoutId; the other fields keep their defaults.
   */
  public static final class WorkoutArgs implements Serializable {
    int workoutId;
    WorkoutMode mode;
    StepType step;

    public WorkoutArgs(StepType exercise) {
      this.step = exercise;
      this.mode = WorkoutMode.EXERCISE;
    }

    public WorkoutArgs(int workoutId) {
      this.workoutId = workoutId;
      this.mode = WorkoutMode.WORKOUT;
    }

    /**
     * onActivityCreated reads step only in EXERCISE mode and workoutId only in WORKOUT mode, so
     * this constructor fits TUTORIAL, which needs neither.
     */
    public WorkoutArgs(WorkoutMode workoutMode) {
      this.mode = workoutMode;
    }
  }

  public enum WorkoutMode {
    WORKOUT, EXERCISE,
    TUTORIAL;

  }
}
