/*
 * Shows the user's current workout plan: progress through its days, total time, the next workout's
 * details and the next reminder time. When the plan is missing, it shows a start panel with a
 * plan-chooser button. onCreateView builds the view holders and click listeners, and
 * onActivityCreated starts the asynchronous plan load and creates the dialog and task launchers
 * those listeners use. The loaded plan is kept in currentPlan and read by the start button, the
 * schedule button, the share menu and showNextWorkout. onDestroy cancels the load and detaches the
 * click listeners.
 */
package com.drabedex.a6w.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabedex.a6w.application.analytics.TrackerHolder;
import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.database.plan.WorkoutActions;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.countdown.WorkoutFragment;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.fragment.level.WorkoutLevelListFragment;
import com.drabedex.a6w.fragment.reminder.WizardFragment;
import com.drabedex.a6w.fragment.schedule.ScheduleFragment;
import com.drabedex.a6w.fragment.share.PlanCard;
import com.drabedex.a6w.fragment.share.ShareFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.ReminderPrefs;
import com.drabedex.a6w.reminder.ReminderAlarm;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.session.WorkoutFactory;
import com.drabedex.android.app.ResultCallback;
import com.drabedex.android.app.ResultListener;
import com.drabedex.android.app.ScreenId;
import com.drabedex.android.app.TaskBuilder;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.database.request.RequestCanceller;
import com.drabedex.task.countdown.StageList;
import com.drabedex.utils.integrity.Environment2;
import com.drabedex.utils.system.android.referrer.UtmReferrer;
import com.drabedex.utils.system.android.fragment.dialog.DialogButton;
import com.drabedex.utils.system.android.fragment.dialog.DialogLauncher;
import com.drabedex.utils.system.android.fragment.dialog.DialogResultCallback;
import com.drabedex.utils.system.android.fragment.dialog.DialogTag;
import com.drabedex.utils.system.android.fragment.dialog.MessageDialog;
import com.drabedex.utils.system.android.transition.ActivityTransitions;
import com.drabedex.utils.task.NullValue;
import com.drabedex.utils.time.DateHelper;
import com.drabedex.utils.time.Duration;
import com.drabedex.view.progressable.ProgressableLayout;
import com.drabedex.view.ripple.RippleButton;
import com.drabedex.view.text.TextViewExtended;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.Calendar;

/**
 * Screen registered under id 27; a single fragment drives every state of the progress screen from
 * the one currentPlan field.
 */
@ScreenId(id = 27)
public final class WorkoutProgressFragment extends BaseFragment {
   /**
    * Kept so onDestroy can cancel the plan load if the fragment goes away before the result
    * arrives.
    */
   private CancellableRequest<NullValue, WorkoutPlanDb> loadRequest;
   /**
    * Null until the load callback or the wizard result sets it; every branch that shows plan data
    * first checks it through hasPlan or a null test.
    */
   WorkoutPlanDb currentPlan;
   private WorkoutProgressFragment.LayoutHolder views;
   /**
    * Launches the wizard task whose result replaces currentPlan and then starts the next workout;
    * created in onActivityCreated, so restartWorkout must not run before that.
    */
   TaskBuilder<NullValue, WorkoutPlanDb> restartDialog;
   /**
    * Launches the plan card task with a plan and share type; its listener turns a file result into
    * the image dialog and any other non-empty message into a snackbar.
    */
   TaskBuilder<PlanCard.PlanItem, ShareFragment.ShareResult> shareDialog;
   /**
    * Asks whether to open a saved share image; the dialog params carry the ShareResult in their
    * data field so the callback can find the file path.
    */
   private DialogLauncher<MessageDialog.Params, DialogButton> imageDialog;
   /**
    * First-run prompt shown by the start button when no plan exists and the stored flag is still
    * false.
    */
   DialogLauncher<MessageDialog.Params, DialogButton> tutorialDialog;

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // The screen label is a fixed prefix followed by a localized string from the activity's
      // resources.
      this.setScreenLabel("A6W - " + SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_uswoaiiPlhxzrhz, this.getActivity()));
      this.setDisplayModes(new DisplayMode[]{DisplayMode.GONE});
      TrackerHolder trackerHolder = this.getPresenter2().getTrackerHolder();
      Context context = this.getContext();
      String screenName = SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_uswoaiiPlhxzrhzElk, context);
      String packageName = trackerHolder.context.getPackageName();
      // The screen view goes to the secondary tracker only when the running package name is
      // exactly "com.drabedex.a6w". Under any other package name, or an empty one, no hit is sent.
      if(!TextUtils.isEmpty(packageName) && "com.drabedex.a6w".equals(packageName)) {
         Tracker tracker = trackerHolder.getSecondaryTracker();
         tracker.setScreenName(screenName);
         tracker.send((new HitBuilders.ScreenViewBuilder()).build());
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      this.onPause2();
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // cancelQuietly receives the field even if onActivityCreated never assigned it.
      RequestCanceller.cancelQuietly(this.loadRequest);
      // Each listener is an anonymous inner class holding a reference to this fragment, so they
      // are cleared from the views; views is null if onCreateView never ran.
      if(this.views != null) {
         this.views.planProgress.startButton.setOnClickListener(null);
         this.views.promoButton.setOnClickListener(null);
         this.views.planProgress.reminderButton.setOnClickListener(null);
         this.views.planProgress.scheduleButton.setOnClickListener(null);
         this.views.startHolder.actionButton.setOnClickListener(null);
         this.views.planProgress.choosePlanButton.setOnClickListener(null);
      }

   }

   @Override
   public final String getText2(Context context) {
      return SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_uswoaiiPlhxzrhzElk, context);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // Inflated with attachToRoot false because the fragment framework attaches the returned root
      // itself.
      ViewGroup root = (ViewGroup)inflater.inflate(AppResources.Layouts.p6w_jwesatun_nwezvur_uvauglml, container, false);
      this.views = new WorkoutProgressFragment.LayoutHolder(root);
      WorkoutProgressFragment.LayoutHolder holder = this.views;
      holder.planProgress.startButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Clicks are ignored unless isActive reports true.
            if(WorkoutProgressFragment.this.isActive()) {
               if(WorkoutProgressFragment.this.hasPlan()) {
                  WorkoutProgressFragment.this.showNextWorkout();
               } else if(!PreferenceManager.getDefaultSharedPreferences(WorkoutProgressFragment.this.getActivity()).getBoolean("aej", false)) {
                  MessageDialog.Params params = new MessageDialog.Params();
                  params.title = WorkoutProgressFragment.this.getPresenter2().getString(AppResources.Strings.p6w_atvwcja_mlbbgpaj_ymfzt);
                  params.message = WorkoutProgressFragment.this.getPresenter2().getString(AppResources.Strings.p6w_atvwcja_mlbbgpaj_vyqgipig);
                  params.showNegative = true;
                  params.negativeText = WorkoutProgressFragment.this.getPresenter2().getString(AppResources.Strings.p6w_atvwcja_mlbbgpaj_xxmfiTomfzvps);
                  params.positiveText = WorkoutProgressFragment.this.getPresenter2().getString(AppResources.Strings.p6w_atvwcja_mlbbgpaj_xxmfiWikbwhi);
                  WorkoutProgressFragment.this.tutorialDialog.show(params);
               } else {
                  WorkoutProgressFragment.this.restartWorkout();
               }
            }

         }
      });
      holder.promoButton.setText(this.getLocalizedString(AppResources.Strings.re_zyyxab_kipetbpk));
      holder.promoButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Builds a referrer suffix from the two campaign strings; it is appended to the store
            // link in both the app-store and the web form.
            UtmReferrer referrer = new UtmReferrer("a6w", "workoutcompleted");

            try {
               // First tries the market scheme so the store app opens; starting it throws when no
               // activity can handle that scheme.
               Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.drabedex.abs.ii" + referrer.getReferrer()));
               WorkoutProgressFragment.this.startActivity(marketIntent);
               ActivityTransitions.applyOpenTransition(WorkoutProgressFragment.this.getActivity());
            } catch (Exception e) {
               Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.drabedex.abs.ii" + referrer.getReferrer()));
               WorkoutProgressFragment.this.startActivity(webIntent);
               ActivityTransitions.applyOpenTransition(WorkoutProgressFragment.this.getActivity());
            }

         }
      });
      holder.planProgress.reminderButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            WorkoutProgressFragment.this.getPresenter2().navigator.openScreen(8);
         }
      });
      holder.planProgress.scheduleButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            if(WorkoutProgressFragment.this.currentPlan != null) {
               // Passes the plan id as the schedule task's parameter; nothing happens when no plan
               // has loaded yet.
               WorkoutProgressFragment.this.getPresenter2().navigator.createTask(ScheduleFragment.class).setParams(Integer.valueOf(WorkoutProgressFragment.this.currentPlan.getId()));
            }

         }
      });
      holder.startHolder.actionButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            WorkoutProgressFragment.this.getPresenter2().navigator.openScreen(12);
         }
      });
      // Chooses the reminder icon once, when the view is created, from the stored reminder
      // setting.
      if(ReminderPrefs.isReminderEnabled(this.getActivity())) {
         holder.planProgress.reminderIcon.setImageResource(AppResources.Drawables.xj_lsymrwrhnbfvf_hcrmai_kwpnx_36sw);
      } else {
         holder.planProgress.reminderIcon.setImageResource(AppResources.Drawables.xj_lsymrwrhnbfvf_dhgxj_36sw);
      }

      holder.planProgress.choosePlanButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            WorkoutProgressFragment.this.getPresenter2().navigator.openScreen(35);
         }
      });
      return root;
   }

   @Override
   public final void onActivityCreated(@Nullable Bundle bundle) {
      super.onActivityCreated(bundle);
      // Enables onCreateOptionsMenu so the share and restart items are added to the toolbar.
      this.setHasOptionsMenu(true);
      // The request runs WorkoutActions.LoadCurrentWorkout; its result arrives in the callback
      // below, which lays out one of three states: next workout pending, plan finished, or no
      // plan.
      this.loadRequest = this.getPresenter2().database.requests.createRequest(WorkoutActions.LoadCurrentWorkout.class);
      this.loadRequest.withCallback(new ResultCallback(this, this.views.progressLayout) {
         @Override
         protected final void onResult(Object result) {
            // A null result means no current plan, which selects the start-panel branch at the
            // bottom.
            WorkoutPlanDb plan = (WorkoutPlanDb)result;
            WorkoutProgressFragment.this.currentPlan = plan;
            if(WorkoutProgressFragment.this.hasPlan()) {
               WorkoutProgressFragment.this.setSubtitle2(WorkoutLevelListFragment.getPlanLevelTitle(WorkoutProgressFragment.this.getContext(), WorkoutProgressFragment.this.currentPlan));
               // The stored index is zero-based, so adding one gives the day shown; index 4 of a
               // 30-day plan shows "5/30".
               int day = WorkoutProgressFragment.this.currentPlan.getCurrentWorkoutIndex() + 1;
               WorkoutProgressFragment.this.views.planProgress.dayText.setText(day + "/" + WorkoutProgressFragment.this.currentPlan.getDays());
               // An index of -1 or lower gives day 0 or less and the arc is reset to 0 instead of
               // going negative.
               if(day <= 0) {
                  WorkoutProgressFragment.this.views.planProgress.arcProgress.setProgress(0);
               } else {
                  // Float division before scaling keeps the fraction: day 5 of 30 gives 5/30*100 =
                  // 16.67, truncated to 16 by the int cast.
                  WorkoutProgressFragment.this.views.planProgress.arcProgress.setProgress((int)((float)day / (float)WorkoutProgressFragment.this.currentPlan.getDays() * 100f));
               }

               // Total time is stored in milliseconds; dividing by 1000 gives seconds, so
               // 1,500,000 ms is formatted as 1500 seconds.
               String totalTime = Duration.formatSeconds((int)(WorkoutProgressFragment.this.currentPlan.getTotalTime() / 1000L), true);
               WorkoutProgressFragment.this.views.planProgress.totalTimeText.setText(totalTime);
               // A plan with a next workout shows its details; one without goes to the completed
               // branch.
               if(WorkoutProgressFragment.this.currentPlan.hasNextWorkout()) {
                  int nextDay = day + 1;
                  WorkoutDb nextWorkout = WorkoutProgressFragment.this.currentPlan.getNextWorkout();
                  new WorkoutFactory();
                  // Builds the stage list of the next workout only to read its total duration; the
                  // day passed is one past the current display day.
                  StageList stages = WorkoutFactory.create(((Environment2)WorkoutProgressFragment.this.getActivity()).getDetector(), nextDay, WorkoutProgressFragment.this.getActivity(), nextWorkout.getWorkoutProperties(), nextWorkout.getSeries(), nextWorkout.getCycles());
                  ProgressInfoHolder infoHolder = WorkoutProgressFragment.this.views.progressHolder;
                  long duration = stages.totalDuration;
                  int series = nextWorkout.getSeries();
                  int cycles = nextWorkout.getCycles();
                  infoHolder.timeText.setText(String.valueOf(nextDay));
                  // With reminders on, the next alarm is scheduled here and its time is shown;
                  // with reminders off, a fixed string is shown instead.
                  if(ReminderPrefs.isReminderEnabled(WorkoutProgressFragment.this.getActivity())) {
                     long alarmTime = ReminderAlarm.scheduleNextAlarm(WorkoutProgressFragment.this.getActivity().getApplicationContext());
                     // Only a returned time that differs from ReminderAlarm.nextAlarmTime is shown
                     // as a date; a match shows a fixed string and clears the stored snooze.
                     if(alarmTime != ReminderAlarm.nextAlarmTime) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(alarmTime);
                        // Formats as date, day name, then hour and minute; minutes under 10 get a
                        // leading zero, so 9:05 stays "9:05" while 9:50 stays "9:50", and the hour
                        // is not padded.
                        infoHolder.countText.setText(new StringBuilder().append(DateHelper.formatDate(DateHelper.getDate(false, calendar))).append(" ").append(DateHelper.getDayName(calendar, WorkoutProgressFragment.this.getActivity())).append(" ").append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(calendar.get(Calendar.MINUTE) > 9?(Object)Integer.valueOf(calendar.get(Calendar.MINUTE)):(Object)("0" + calendar.get(Calendar.MINUTE))).toString());
                     } else {
                        infoHolder.countText.setText(WorkoutProgressFragment.this.getLocalizedString(AppResources.Strings.re_qiyxubvz_kvuvckep_ssDonzSxcmpild));
                        ReminderPrefs.clearSnooze(WorkoutProgressFragment.this.getActivity());
                     }
                  } else {
                     infoHolder.countText.setText(WorkoutProgressFragment.this.getLocalizedString(AppResources.Strings.re_qiyxubvz_kvuvckep_wiywckykDqfpilch));
                  }

                  // Stage duration is in milliseconds and is converted to whole seconds before
                  // formatting, as with the total time above.
                  infoHolder.setsText.setText(Duration.formatSeconds((int)(duration / 1000L), true));
                  infoHolder.repsText.setText(String.valueOf(series));
                  infoHolder.cyclesText.setText(String.valueOf(cycles));
                  // Visibility 0 is View.VISIBLE and 8 is View.GONE: the info panel and schedule
                  // button appear while the start panel and plan chooser are hidden.
                  WorkoutProgressFragment.this.views.progressHolder.setContentVisible(true);
                  WorkoutProgressFragment.this.views.planProgress.scheduleButton.setVisibility(0);
                  WorkoutProgressFragment.this.views.startHolder.container.setVisibility(8);
                  WorkoutProgressFragment.this.views.planProgress.choosePlanButton.setVisibility(8);
               } else {
                  // Plan finished: the info panel is hidden, the completed group is shown, and the
                  // schedule button stays reachable.
                  WorkoutProgressFragment.this.views.progressHolder.setContentVisible(false);
                  WorkoutProgressFragment.this.views.planCompletedGroup.setVisibility(0);
                  WorkoutProgressFragment.this.views.startHolder.container.setVisibility(8);
                  WorkoutProgressFragment.this.views.planProgress.scheduleButton.setVisibility(0);
                  WorkoutProgressFragment.this.views.planProgress.choosePlanButton.setVisibility(8);
               }
            } else {
               // No plan: only the start panel and the plan chooser remain, and the schedule
               // button is hidden because it needs a plan id.
               WorkoutProgressFragment.this.views.progressHolder.setContentVisible(false);
               WorkoutProgressFragment.this.views.planCompletedGroup.setVisibility(8);
               WorkoutProgressFragment.this.views.startHolder.container.setVisibility(0);
               // Uses the application's launcher icon as the start panel's image background.
               WorkoutProgressFragment.this.views.startHolder.iconView.setBackgroundResource(WorkoutProgressFragment.this.getContext().getApplicationInfo().icon);
               WorkoutProgressFragment.this.views.planProgress.scheduleButton.setVisibility(8);
               WorkoutProgressFragment.this.views.planProgress.choosePlanButton.setVisibility(0);
            }

            // Runs after currentPlan is set, since onCreateOptionsMenu shows the share item only
            // when a plan exists.
            WorkoutProgressFragment.this.refreshMenu();
         }

      }).execute(new NullValue[0]);
      this.restartDialog = this.getPresenter2().navigator.createTask(WizardFragment.class);
      this.restartDialog.setListener(new ResultListener() {
         @Override
         public final void onResult(DialogTag tag, Object result) {
            // The wizard returns the new plan, which replaces the current one before
            // showNextWorkout reads it.
            WorkoutPlanDb plan = (WorkoutPlanDb)result;
            WorkoutProgressFragment.this.currentPlan = plan;
            WorkoutProgressFragment.this.showNextWorkout();
         }
      });
      // The share task receives its params from the popup in onOptionsItemSelected; a null result
      // is ignored.
      this.shareDialog = this.getPresenter2().navigator.createTask(PlanCard.class);
      this.shareDialog.setListener(new ResultListener() {
         @Override
         public final void onResult(DialogTag tag, Object result) {
            ShareFragment.ShareResult shareResult = (ShareFragment.ShareResult)result;
            if(shareResult != null) {
               // Only a file share that has a path leads to the open-image prompt; the result
               // travels in params.data to the image dialog callback.
               if(shareResult.type == ShareFragment.ShareType.FILE && shareResult.hasPath()) {
                  MessageDialog.Params params = new MessageDialog.Params();
                  params.message = shareResult.message;
                  params.showNegative = true;
                  params.negativeText = WorkoutProgressFragment.this.getPresenter2().getString(AppResources.Strings.re_qlfvq_upfx_lvpsoe_ttqb);
                  params.positiveText = WorkoutProgressFragment.this.getPresenter2().getString(AppResources.Strings.re_zyyxab_jfhjm);
                  params.data = shareResult;
                  WorkoutProgressFragment.this.imageDialog.show(params);
               } else if(!TextUtils.isEmpty(shareResult.message)) {
                  WorkoutProgressFragment.this.showSnackbar(shareResult.message);
               }
            }

         }
      });
      // Created after the share listener that uses it, which is fine because that listener runs
      // only once a share task finishes.
      this.imageDialog = this.getPresenter2().getDialogs().createDialog(MessageDialog.class);
      this.imageDialog.withListener(new DialogResultCallback() {
         @Override
         public final void onResult(Object paramsObject, Object buttonObject) {
            MessageDialog.Params params = (MessageDialog.Params)paramsObject;
            // Acts only on the positive button and only when the params carry a share result.
            if(((DialogButton)buttonObject).isPositive() && params.data != null) {
               ShareFragment.ShareResult shareResult = (ShareFragment.ShareResult)params.data;
               File imageFile = new File(shareResult.path);
               // A file that no longer exists is silently skipped.
               if(imageFile.exists()) {
                  Intent viewIntent = new Intent();
                  // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the viewer app read
                  // the content URI.
                  viewIntent.addFlags(1);
                  viewIntent.setAction("android.intent.action.VIEW");
                  viewIntent.setDataAndType(Build.VERSION.SDK_INT >= 24?FileProvider.getUriForFile(WorkoutProgressFragment.this.getContext(), WorkoutProgressFragment.this.getContext().getPackageName() + ".fileprovider", imageFile):Uri.fromFile(imageFile), "image/png");
                  WorkoutProgressFragment.this.startActivity(viewIntent);
               }
            }

         }
      });
      // Its callback handles the first-run prompt built by the start button's click listener.
      this.tutorialDialog = this.getPresenter2().getDialogs().createDialog(MessageDialog.class);
      this.tutorialDialog.withListener(new DialogResultCallback() {
         @Override
         public final void onResult(Object paramsObject, Object buttonObject) {
            // The flag is set for any button, so the prompt appears at most once until the
            // preference is cleared.
            DialogButton button = (DialogButton)buttonObject;
            // remembers that the tutorial prompt has been answered
            PreferenceManager.getDefaultSharedPreferences(WorkoutProgressFragment.this.getActivity()).edit().putBoolean("aej", true).apply();
            if(button.isPositive()) {
               // Positive starts a tutorial-mode workout; negative goes to the plan wizard; any
               // other button only records the flag.
               WorkoutProgressFragment.this.getPresenter2().navigator.startWorkout(new WorkoutFragment.WorkoutArgs(WorkoutFragment.WorkoutMode.TUTORIAL));
            } else if(button.isNegative()) {
               WorkoutProgressFragment.this.restartWorkout();
            }

         }
      });
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(AppResources.Menus.p6w_qjrg_lvldfcgeyoevjwe, menu);
      MenuItem shareItem = menu.findItem(AppResources.Ids.bhilMjrg_houkv);
      shareItem.setTitle(this.getLocalizedString(AppResources.Strings.lvriszxCcbwfxkmq_zhyvj));
      // Hidden until a plan has loaded; refreshMenu in the load callback rebuilds the menu after
      // currentPlan changes.
      shareItem.setVisible(this.currentPlan != null);
      // Action 2 is SHOW_AS_ACTION_ALWAYS, keeping share on the toolbar, while restart uses 0,
      // SHOW_AS_ACTION_NEVER, and stays in the overflow.
      MenuItemCompat.setShowAsAction(shareItem, 2);
      MenuItem restartItem = menu.findItem(AppResources.Ids.bhilMjrg_clqWfzxdbt);
      restartItem.setTitle(this.getLocalizedString(AppResources.Strings.alvcp_rqk_dikbwhi));
      MenuItemCompat.setShowAsAction(restartItem, 0);
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      if(item.getItemId() == AppResources.Ids.bhilMjrg_houkv) {
         // The popup anchors to the toolbar view of the share item; when that view is not found,
         // no popup appears but the selection is still consumed.
         View anchor = this.getActivity().findViewById(AppResources.Ids.bhilMjrg_houkv);
         if(this.isActive() && anchor != null) {
            PopupMenu popupMenu = new PopupMenu(this.getContext(), anchor);
            popupMenu.getMenuInflater().inflate(AppResources.Menus.p6w_qjrg_houkv, popupMenu.getMenu());
            popupMenu.getMenu().findItem(AppResources.Ids.blns_xlmft_zu).setTitle(this.getPresenter2().getString(AppResources.Strings.re_qlfvq_bvxx_nnrlbmsp));
            popupMenu.getMenu().findItem(AppResources.Ids.blns_xlmft_zbcm).setTitle(this.getPresenter2().getString(AppResources.Strings.re_qlfvq_bvxx_nval));
            popupMenu.getMenu().findItem(AppResources.Ids.blns_xlmft_imyme).setTitle(this.getPresenter2().getString(AppResources.Strings.re_qlfvq_bvxx_Ogwlr));
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
               @Override
               public final boolean onMenuItemClick(MenuItem menuItem) {
                  // Maps the three popup items to FACEBOOK, FILE and OTHER; an item matching none
                  // of those ids yields a null type.
                  ShareFragment.ShareType shareType = menuItem.getItemId() == AppResources.Ids.blns_xlmft_zu?ShareFragment.ShareType.FACEBOOK:(menuItem.getItemId() == AppResources.Ids.blns_xlmft_zbcm?ShareFragment.ShareType.FILE:(menuItem.getItemId() == AppResources.Ids.blns_xlmft_imyme?ShareFragment.ShareType.OTHER:null));
                  // Setting params on the share task launches the plan card with the current plan
                  // and the chosen type.
                  WorkoutProgressFragment.this.shareDialog.setParams(new PlanCard.PlanItem(WorkoutProgressFragment.this.currentPlan, shareType));
                  return true;
               }
            });
            popupMenu.show();
         }

         // Returning true marks the share item handled whether or not the popup was shown.
         return true;
      } else if(item.getItemId() == AppResources.Ids.bhilMjrg_clqWfzxdbt) {
         // A new confirmation dialog is created on each restart selection; only its positive
         // button opens the plan wizard.
         DialogLauncher<MessageDialog.Params, DialogButton> confirmDialog = this.getPresenter2().getDialogs().createDialog(MessageDialog.class);
         confirmDialog.withListener(new DialogResultCallback() {
            @Override
            public final void onResult(Object paramsObject, Object buttonObject) {
               if(((DialogButton)buttonObject).isPositive()) {
                  WorkoutProgressFragment.this.restartDialog.execute();
               }

            }
         });
         MessageDialog.Params params = new MessageDialog.Params();
         // The message joins two localized paragraphs with a blank line between them.
         params.message = this.getPresenter2().getString(AppResources.Strings.alvcp_wfogaNxnWbgrosx_ugshache1) + "\n\n" + this.getPresenter2().getString(AppResources.Strings.alvcp_wfogaNxnWbgrosx_ugshache2);
         confirmDialog.show(params);
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   private boolean hasPlan() {
      return this.currentPlan != null;
   }

   /**
    * Opens the wizard task; its listener in onActivityCreated stores the returned plan and starts
    * its next workout.
    */
   final void restartWorkout() {
      this.restartDialog.execute();
   }

   /**
    * Requires a non-null currentPlan; callers check hasPlan or assign the plan first.
    */
   final void showNextWorkout() {
      this.currentPlan.getCurrentWorkoutIndex();
      // With a next workout, that workout is started by id; otherwise a completion alert is shown.
      if(this.currentPlan.hasNextWorkout()) {
         WorkoutDb nextWorkout = this.currentPlan.getNextWorkout();
         this.getPresenter2().navigator.startWorkout(new WorkoutFragment.WorkoutArgs(nextWorkout.getId()));
      } else {
         // The alert takes a localized title and message and two localized button labels.
         SimpleAlertDialog alertDialog = SimpleAlertDialog.create(SystemHelper.getText(AppResources.Strings.lvriszxCcbwfxkmq_kiyptkTwisy, this.getActivity()), SystemHelper.getText(AppResources.Strings.lvriszxCcbwfxkmq_teqwfkqSjtgtig_shy42, this.getActivity()));
         alertDialog.negativeText = SystemHelper.getText(AppResources.Strings.re_zyyxab_kipetbpk, this.getActivity());
         alertDialog.positiveText = SystemHelper.getText(AppResources.Strings.re_zyyxab_jfhjm, this.getActivity());
         // Shown through the fragment manager under the tag "w".
         alertDialog.show(this.getFragmentManager(), "w");
      }

   }

   /**
    * Splits the inflated layout into the sub-holders and single views that the listeners and load
    * callback use.
    */
   private static final class LayoutHolder {
      final WorkoutProgressFragment.ProgressInfoHolder progressHolder;
      final WorkoutProgressFragment.ProgressHolder planProgress;
      ViewGroup planCompletedGroup;
      WorkoutProgressFragment.StartViewHolder startHolder;
      Button promoButton;
      ProgressableLayout progressLayout;

      /**
       * Each sub-holder is built from its own container view, so the ids inside it are looked up
       * only within that subtree.
       */
      LayoutHolder(View view) {
         this.progressHolder = new WorkoutProgressFragment.ProgressInfoHolder(view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_jupvjrf_lvldfcg));
         this.planProgress = new WorkoutProgressFragment.ProgressHolder(view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_aon));
         this.planCompletedGroup = (ViewGroup)view.findViewById(AppResources.Ids.lvriszxPfdnlxja_ahyWswoaiiCifgtrild);
         this.startHolder = new WorkoutProgressFragment.StartViewHolder(view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_sawErtfm));
         this.promoButton = (Button)view.findViewById(AppResources.Ids.lvriszxPfdnlxja_qanDsbrxcpkAuj);
         this.progressLayout = (ProgressableLayout)view.findViewById(AppResources.Ids.eyoevjweLpfink);
      }
   }

   /**
    * Views of the plan progress card: arc, day and total time texts, and the start, reminder,
    * schedule and choose-plan buttons.
    */
   private static final class ProgressHolder {
      ArcProgress arcProgress;
      TextViewExtended totalTimeText;
      TextViewExtended dayText;
      RippleButton startButton;
      LinearLayout reminderButton;
      LinearLayout scheduleButton;
      ImageView reminderIcon;
      private ImageView scheduleIcon;
      LinearLayout choosePlanButton;

      ProgressHolder(View view) {
         this.arcProgress = (ArcProgress)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf);
         this.totalTimeText = (TextViewExtended)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_aoreq_fwbl);
         this.dayText = (TextViewExtended)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_kaw);
         this.startButton = (RippleButton)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_itlSyedh);
         this.reminderButton = (LinearLayout)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_itlRjqubsll);
         this.scheduleButton = (LinearLayout)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_itlShlqrjsy);
         this.reminderIcon = (ImageView)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_itlRjqubsllItwa);
         this.scheduleIcon = (ImageView)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_itlShlqrjsyItwa);
         this.choosePlanButton = (LinearLayout)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_itlRjwgziz);
      }
   }

   /**
    * Views of the panel shown when no plan exists.
    */
   private static final class StartViewHolder {
      RelativeLayout container;
      View iconView;
      private TextViewExtended titleText;
      private TextViewExtended descriptionText;
      View actionButton;

      StartViewHolder(View view) {
         // The passed view itself is the panel container whose visibility the load callback
         // switches.
         this.container = (RelativeLayout)view;
         this.iconView = view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_lmnxdIocc);
         this.titleText = (TextViewExtended)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_lmnxdTuhal);
         this.descriptionText = (TextViewExtended)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_lmnxdAncja);
         this.actionButton = view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_lmnxdMaftBng);
      }
   }

   /**
    * Views describing the next workout: display day, reminder text, duration, series and cycles.
    */
   private static final class ProgressInfoHolder {
      private View container;
      private TextViewExtended labelText;
      TextViewExtended countText;
      TextViewExtended timeText;
      TextViewExtended setsText;
      TextViewExtended repsText;
      TextViewExtended cyclesText;

      private ProgressInfoHolder(View view) {
         this.container = view;
         this.labelText = (TextViewExtended)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_ptcq_rmat);
         this.countText = (TextViewExtended)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_ptcq_xjhDhnxViyjl);
         this.timeText = (TextViewExtended)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_ptcq_xjhDhsVrtht);
         this.setsText = (TextViewExtended)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_ptcq_xjhTpgxViyjl);
         this.repsText = (TextViewExtended)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_ptcq_xjhSllbvVnabe);
         this.cyclesText = (TextViewExtended)view.findViewById(AppResources.Ids.lvriszx_dgvakvaf_ptcq_xjhCfwevVnabe);
      }

      /**
       * Switches between VISIBLE and GONE, so a hidden panel takes no layout space.
       */
      public final void setContentVisible(boolean visible) {
         this.container.setVisibility(visible?View.VISIBLE:View.GONE);
      }
   }
}
