/*
 * Shows the user's current workout plan: how many days are done, total time, the next day's stats
 * and the next reminder, or an empty or no-plan state. In onActivityCreated a provider for the
 * current plan is loaded; its callback stores the plan in workoutPlan, fills the progress and
 * stats views and picks one of three visibility states. It then refreshes the options menu, whose
 * plan item shows only while a plan is loaded. The same method registers two screen launchers and
 * two message dialogs. The wizard launcher's result replaces the plan and starts the next workout.
 * The share launcher's result can open a dialog that views a saved PNG image.
 */
package app.workout.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;
import com.drabedex.utils.system.android.fragment.dialog.MessageDialog;
import com.drabedex.view.progressable.ProgressableLayout;
import com.drabedex.view.ripple.RippleButton;
import com.drabedex.view.text.TextViewExtended;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.io.File;
import java.util.Calendar;

import app.base2.Acceptor;
import app.base2.FragmentId;
import app.base2.ResultCallback;
import app.dialog.ButtonType;
import app.loader.EmptyState;
import app.prefs.ReminderPreferences;
import app.reminder.ReminderScheduler;
import app.res.StringResolver;
import app.res.ids.DrawableIds;
import app.res.ids.LayoutIds;
import app.res.ids.MenuIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.share.ImageShareFragment;
import app.share.WorkoutPlanItemFragment;
import app.tasks.api.ProgressListener;
import timer.ExerciseTimer;
import timer.TimerProvider;
import app.ui.InfoDialog;
import app.ui.tuning.PlanWizardFragment;
import util.DateUtils;
import app.util.Duration;
import app.workout.list.WorkoutListFragment;
import app.workout.task.WorkoutTaskFragment;
import app.workout2.RoundsWorkout;
import app.workout2.SetsWorkout;
import app.workout2.WorkoutBase;
import app.workout3.WorkoutTasks;
import ui.base.BaseFragment;

/**
 * Plan screen fragment, registered under id 27; onCreateView must run before onActivityCreated,
 * because the load callback and its visibility changes use the views built there.
 */
@FragmentId(27)
public class WorkoutPlanFragment extends BaseFragment {
    /**
     * Zero-valued request constant; it is read only into a local in the plan-change dialog
     * listener.
     */
    public static final int REQUEST_NONE = 0;
    /**
     * Launcher for PlanWizardFragment; its callback stores the returned plan and calls
     * startNextWorkout, and the plan-change dialog's negative button opens it.
     */
    public BaseFragmentChanger.FragmentLauncher nextWorkoutSubscription;
    /**
     * Message dialog registered in onActivityCreated; any answer sets a boolean preference, and
     * positive or negative also changes screen.
     */
    public DialogManagerImpl.DialogHolder planChangeDialogSubscription;
    /**
     * Provider for the current plan, from WorkoutTasks.GetCurrentWorkout; it is null until
     * onActivityCreated and is released in onDestroy.
     */
    public ProgressListener planSubscription;
    /**
     * Launcher for WorkoutPlanItemFragment; its ShareMessage result goes either to
     * shareDialogSubscription or to a snackbar.
     */
    public BaseFragmentChanger.FragmentLauncher resultSubscription;
    /**
     * Holders for every view this screen changes; assigned in onCreateView and may still be null
     * in onDestroy if no view was made.
     */
    public LayoutViews views;
    /**
     * Plan from the last load or wizard result; null means there is no plan, which hides the plan
     * menu item and shows the info header.
     */
    public WorkoutPlanDb workoutPlan;
    /**
     * Reloads the plan when run from the presenter handler; onDestroy removes it from that handler
     * so a pending run can't fire on a dead fragment.
     */
    public Runnable refreshTask = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            ProgressListener requester;
            WorkoutPlanFragment workoutPlanFragment = WorkoutPlanFragment.this;
            // Both checks are needed: the fragment may no longer be alive, and the provider stays
            // null until onActivityCreated.
            if (workoutPlanFragment.isAlive() && (requester = workoutPlanFragment.planSubscription) != null) {
                requester.loadAll(new EmptyState[0]);
            }
        }
    };
    /**
     * Dialog that offers to open a shared image; the ShareMessage travels in Params.extra so the
     * result listener can read its path.
     */
    public DialogManagerImpl.DialogHolder shareDialogSubscription;

    /**
     * Header shown only when no plan is loaded; it keeps the root, a title view that gets the app
     * icon as background, and a clickable detail view.
     */
    public static final class HeaderViews {
        public RelativeLayout root;
        public View titleView;
        public View detailView;

        /**
         * The passed view must be a RelativeLayout, or the cast on root throws.
         */
        public HeaderViews(View view) {
            this.root = (RelativeLayout) view;
            // titleView is kept as a plain View; only its background is set later.
            this.titleView = view.findViewById(ResourceIds.fblewhy_pomvqoaa_rgjblIdok);
            TextViewExtended textView = (TextViewExtended) view.findViewById(ResourceIds.fblewhy_pomvqoaa_rgjblTjtic);
            TextViewExtended textView2 = (TextViewExtended) view.findViewById(ResourceIds.fblewhy_pomvqoaa_rgjblAcorr);
            // detailView gets its click listener in onCreateView, and onDestroy clears it.
            this.detailView = view.findViewById(ResourceIds.fblewhy_pomvqoaa_rgjblMprbBim);
        }
    }

    /**
     * Looks up every section of the screen under the single inflated root, so a missing id in the
     * layout fails here and not later.
     */
    public static final class LayoutViews {
        public Button actionButton;
        public ViewGroup emptyContainer;
        public HeaderViews infoViews;
        public ProgressableLayout progressLayout;
        public final StatsViews statsViews;
        public final ProgressViews progressViews;

        /**
         * Each section holder searches only inside its own sub-root, so ids only need to be unique
         * within that section.
         */
        public LayoutViews(ViewGroup viewGroup) {
            this.statsViews = new StatsViews(viewGroup.findViewById(ResourceIds.fblewhy_pomvqoaa_polzrsu_tmgjycb));
            this.progressViews = new ProgressViews(viewGroup.findViewById(ResourceIds.fblewhy_pomvqoaa_gij));
            this.emptyContainer = (ViewGroup) viewGroup.findViewById(ResourceIds.fblewhyPrlegdca_unsWweppuqCdlztmcrx);
            this.infoViews = new HeaderViews(viewGroup.findViewById(ResourceIds.fblewhy_pomvqoaa_yusEzuuy));
            this.actionButton = (Button) viewGroup.findViewById(ResourceIds.fblewhyPrlegdca_kghDwjsmoxbAac);
            this.progressLayout = (ProgressableLayout) viewGroup.findViewById(ResourceIds.yeiazrxtLxwdtd);
        }
    }

    /**
     * Progress area: the arc and day-count label, a central start button, left and right side
     * containers with icons, and a download container.
     */
    public static final class ProgressViews {
        public TextViewExtended dayLabel;
        public LinearLayout leftContainer;
        public RippleButton centralContainer;
        public LinearLayout rightContainer;
        public ArcProgress progressArc;
        public TextViewExtended progressLabel;
        public ImageView leftIcon;
        public ImageView rightIcon;
        public LinearLayout downloadContainer;

        /**
         * The centre is a RippleButton and the sides are LinearLayouts; if the layout uses other
         * types, these casts throw.
         */
        public ProgressViews(View view) {
            this.progressArc = (ArcProgress) view.findViewById(ResourceIds.fblewhy_pomvqoaa);
            this.dayLabel = (TextViewExtended) view.findViewById(ResourceIds.fblewhy_pomvqoaa_giniy_uijc);
            this.progressLabel = (TextViewExtended) view.findViewById(ResourceIds.fblewhy_pomvqoaa_qus);
            this.centralContainer = (RippleButton) view.findViewById(ResourceIds.fblewhy_pomvqoaa_onhSgfst);
            this.leftContainer = (LinearLayout) view.findViewById(ResourceIds.fblewhy_pomvqoaa_onhRrrjnacg);
            this.rightContainer = (LinearLayout) view.findViewById(ResourceIds.fblewhy_pomvqoaa_onhSpmfdrjt);
            this.leftIcon = (ImageView) view.findViewById(ResourceIds.fblewhy_pomvqoaa_onhRrrjnacgImwv);
            this.rightIcon = (ImageView) view.findViewById(ResourceIds.fblewhy_pomvqoaa_onhSpmfdrjtImwv);
            this.downloadContainer = (LinearLayout) view.findViewById(ResourceIds.fblewhy_pomvqoaa_onhGhneep);
        }
    }

    /**
     * Stats for the next workout; root is toggled as a whole, and each text view is filled in the
     * load callback.
     */
    public static final class StatsViews {
        public View root;
        public TextViewExtended seriesView;
        public TextViewExtended workoutView;
        public TextViewExtended cyclesView;
        public TextViewExtended timeView;
        public TextViewExtended repeatView;

        /**
         * seriesView later shows the next day number, workoutView the reminder text, cyclesView
         * the duration, timeView the series and repeatView the cycles.
         */
        public StatsViews(View viewRoot) {
            this.root = viewRoot;
            TextViewExtended textView = (TextViewExtended) viewRoot.findViewById(ResourceIds.fblewhy_pomvqoaa_vnyu_sbmb);
            this.workoutView = (TextViewExtended) viewRoot.findViewById(ResourceIds.fblewhy_pomvqoaa_vnyu_yytDyidVitdr);
            this.seriesView = (TextViewExtended) viewRoot.findViewById(ResourceIds.fblewhy_pomvqoaa_vnyu_yytDynVktcn);
            this.cyclesView = (TextViewExtended) viewRoot.findViewById(ResourceIds.fblewhy_pomvqoaa_vnyu_yytTgbdVitdr);
            this.timeView = (TextViewExtended) viewRoot.findViewById(ResourceIds.fblewhy_pomvqoaa_vnyu_yytScghoViuhy);
            this.repeatView = (TextViewExtended) viewRoot.findViewById(ResourceIds.fblewhy_pomvqoaa_vnyu_yytCwrkoViuhy);
        }
    }

    /**
     * If the plan has a next workout, opens the workout task screen for that workout's id;
     * otherwise shows an info dialog with fixed title, message and two buttons. workoutPlan must
     * be non-null here.
     */
    public final void startNextWorkout() {
        int currentWorkoutIndex = this.workoutPlan.getCurrentWorkoutIndex();
        // hasNextWorkout decides the branch, so getNextWorkout is only called when a next workout
        // exists.
        if (this.workoutPlan.hasNextWorkout()) {
            WorkoutDb nextWorkout = this.workoutPlan.getNextWorkout();
            getPresenter().screenChanger.showWithParams(new WorkoutTaskFragment.ModeState(nextWorkout.getId()));
            return;
        }
        // Title and message come from string keys and are resolved against the current activity.
        InfoDialog infoDialog = InfoDialog.newInstance(StringResolver.resolve(StringKeys.fblewhyCojnaddml_qcutblTiqjt, getActivity()), StringResolver.resolve(StringKeys.fblewhyCojnaddml_zymanlfSrkbzbg_mns42, getActivity()));
        infoDialog.positiveText = StringResolver.resolve(StringKeys.lk_vcgypn_bdvxtwjq, getActivity());
        infoDialog.negativeText = StringResolver.resolve(StringKeys.lk_vcgypn_aancm, getActivity());
        // The dialog is shown under the tag "w" through the fragment manager.
        infoDialog.show(getFragmentManager(), "w");
    }

    /**
     * Wires up plan loading, the two launchers and the two dialogs; it runs after onCreateView, so
     * views is already set.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Turns on the options menu, whose plan item depends on workoutPlan being loaded.
        setHasOptionsMenu(true);
        // Gets the shared provider for the current-plan task, or creates one if none exists yet.
        this.planSubscription = getPresenter().dialogs.details.getOrCreateProvider(WorkoutTasks.GetCurrentWorkout.class);
        // The callback is registered before loadAll below, so the first result can reach it;
        // progressLayout is passed to the ResultCallback.
        this.planSubscription.load(new ResultCallback(this, this.views.progressLayout) {
            @Override
            public final void deliver(Object obj, Object obj2) {
                // The second argument carries the plan and may be null when there is none.
                WorkoutPlanDb loadedPlan = (WorkoutPlanDb) obj2;
                WorkoutPlanFragment workoutPlanFragment = WorkoutPlanFragment.this;
                workoutPlanFragment.workoutPlan = loadedPlan;
                // Three states follow: a plan with a next workout, a plan with none left, and no
                // plan at all.
                if (workoutPlanFragment.workoutPlan != null) {
                    Context context = workoutPlanFragment.getContext();
                    WorkoutPlanDb workoutPlanDb = workoutPlanFragment.workoutPlan;
                    int i = WorkoutListFragment.requestId;
                    workoutPlanFragment.showMessage(WorkoutListFragment.getLevelTitle(context, workoutPlanDb.getWorkoutLevel()));
                    int currentWorkoutIndex = workoutPlanFragment.workoutPlan.getCurrentWorkoutIndex();
                    // Shows done days over total days, with the index taken as zero-based. For
                    // example, index 4 and 42 days give "5/42".
                    workoutPlanFragment.views.progressViews.progressLabel.setText((currentWorkoutIndex + 1) + "/" + workoutPlanFragment.workoutPlan.getDays());
                    // An index of -1 or lower means no day is done yet, so the arc goes to 0 and
                    // the ratio is skipped.
                    if (currentWorkoutIndex + 1 <= 0) {
                        workoutPlanFragment.views.progressViews.progressArc.setProgress(0);
                    } else {
                        // Float ratio times 100, truncated to int. For example, 5 of 42 gives
                        // 11.90, so the arc is set to 11.
                        workoutPlanFragment.views.progressViews.progressArc.setProgress((int) ((float) (currentWorkoutIndex + 1) / workoutPlanFragment.workoutPlan.getDays() * 100.0f));
                    }
                    // The plan's total time is divided by 1000 before formatting, so it is taken
                    // as milliseconds. For example, 5400000 becomes 5400 seconds.
                    String formatSeconds = Duration.formatSeconds((int) (workoutPlanFragment.workoutPlan.getTotalTime() / 1000));
                    workoutPlanFragment.views.progressViews.dayLabel.setText(formatSeconds);
                    // With a next workout, its stats are built. Otherwise the stats hide and the
                    // empty container shows.
                    if (workoutPlanFragment.workoutPlan.hasNextWorkout()) {
                        // The next workout's one-based day number: one past the done count. For
                        // example, index 4 gives day 6.
                        int i2 = currentWorkoutIndex + 2;
                        WorkoutDb nextWorkout = workoutPlanFragment.workoutPlan.getNextWorkout();
                        ExerciseTimer timer = ((TimerProvider) workoutPlanFragment.getActivity()).createTracker();
                        FragmentActivity activity = workoutPlanFragment.getActivity();
                        WorkoutPropertiesDb workoutProperties = nextWorkout.getWorkoutProperties();
                        // The workout properties pick the class: RoundsWorkout when
                        // useFirstWorkoutSystem is true, SetsWorkout otherwise. Only its
                        // totalDuration is read below.
                        WorkoutBase roundsWorkout = workoutProperties.useFirstWorkoutSystem() ? new RoundsWorkout(timer, i2, activity, workoutProperties, nextWorkout.getSeries(), nextWorkout.getCycles()) : new SetsWorkout(timer, i2, activity, workoutProperties, nextWorkout.getSeries(), nextWorkout.getCycles());
                        StatsViews statsViews = workoutPlanFragment.views.statsViews;
                        // Like the plan total, this duration is divided by 1000 before it is
                        // formatted.
                        long j = roundsWorkout.totalDuration;
                        int series = nextWorkout.getSeries();
                        int cycles = nextWorkout.getCycles();
                        // seriesView shows the next day number, not the series count; the series
                        // count goes to timeView.
                        statsViews.seriesView.setText(String.valueOf(i2));
                        // With the reminder feature off, the reminder line shows a fixed text and
                        // nothing is scheduled.
                        if (ReminderPreferences.isFeatureEnabled(workoutPlanFragment.getActivity())) {
                            // Scheduling returns the next reminder time in milliseconds; 0 means
                            // no reminder could be set.
                            long nextDate = ReminderScheduler.scheduleNextReminder(workoutPlanFragment.getActivity().getApplicationContext());
                            // Only a non-zero time is turned into a Calendar and formatted.
                            if (nextDate != 0) {
                                Calendar instance = Calendar.getInstance();
                                instance.setTimeInMillis(nextDate);
                                TextView workoutView = statsViews.workoutView;
                                String formatDate = DateUtils.formatDate(DateUtils.toCalendarDate(instance, false));
                                FragmentActivity activity2 = workoutPlanFragment.getActivity();
                                StringBuilder startBuilder = new StringBuilder();
                                startBuilder.append(formatDate);
                                startBuilder.append(" ");
                                // The text is the formatted date, the formatted time, then hour
                                // and minute again. The hour has no padding, so 9:05 appends
                                // "9:05".
                                startBuilder.append(DateUtils.formatTimeMillis(instance.getTimeInMillis(), activity2));
                                startBuilder.append(" ");
                                startBuilder.append(instance.get(Calendar.HOUR_OF_DAY));
                                startBuilder.append(":");
                                // minutes below ten get a leading zero
                                startBuilder.append(instance.get(Calendar.MINUTE) > 9 ? Integer.valueOf(instance.get(Calendar.MINUTE)) : "0" + instance.get(Calendar.MINUTE));
                                workoutView.setText(startBuilder.toString());
                            } else {
                                // With no reminder time, a fallback text is shown and the stored
                                // reminder session is cleared.
                                statsViews.workoutView.setText(workoutPlanFragment.getTitleText(StringKeys.lk_mmgyjndq_qouqwqyl_atDavqSdvmkcrx));
                                // Clearing here stops a stale session from staying stored when
                                // scheduling returns nothing.
                                ReminderPreferences.clearSession(workoutPlanFragment.getActivity());
                            }
                        } else {
                            // Text shown when reminders are turned off.
                            statsViews.workoutView.setText(workoutPlanFragment.getTitleText(StringKeys.lk_mmgyjndq_qouqwqyl_ejnikbtqDqajofyl));
                        }
                        // cyclesView shows the next workout's total duration.
                        statsViews.cyclesView.setText(Duration.formatSeconds((int) (j / 1000)));
                        statsViews.timeView.setText(String.valueOf(series));
                        statsViews.repeatView.setText(String.valueOf(cycles));
                        // This branch has a next workout, so its stats show and the info header and download
                        // container hide.
                        workoutPlanFragment.views.statsViews.root.setVisibility(View.VISIBLE);
                        workoutPlanFragment.views.emptyContainer.setVisibility(View.GONE);
                        workoutPlanFragment.views.progressViews.rightContainer.setVisibility(View.VISIBLE);
                        workoutPlanFragment.views.infoViews.root.setVisibility(View.GONE);
                        workoutPlanFragment.views.progressViews.downloadContainer.setVisibility(View.GONE);
                    } else {
                        // A plan is loaded but no workout is left: stats and header hide, the
                        // empty container and the right container show.
                        workoutPlanFragment.views.statsViews.root.setVisibility(View.GONE);
                        workoutPlanFragment.views.emptyContainer.setVisibility(View.VISIBLE);
                        workoutPlanFragment.views.infoViews.root.setVisibility(View.GONE);
                        workoutPlanFragment.views.progressViews.rightContainer.setVisibility(View.VISIBLE);
                        workoutPlanFragment.views.progressViews.downloadContainer.setVisibility(View.GONE);
                    }
                } else {
                    // No plan: stats and empty container hide, the info header and download
                    // container show, and the right container hides.
                    workoutPlanFragment.views.statsViews.root.setVisibility(View.GONE);
                    workoutPlanFragment.views.emptyContainer.setVisibility(View.GONE);
                    workoutPlanFragment.views.infoViews.root.setVisibility(View.VISIBLE);
                    // The header title view gets the app icon as its background only in this
                    // no-plan state.
                    workoutPlanFragment.views.infoViews.titleView.setBackgroundResource(DrawableIds.icon_a6w);
                    workoutPlanFragment.views.progressViews.rightContainer.setVisibility(View.GONE);
                    workoutPlanFragment.views.progressViews.downloadContainer.setVisibility(View.VISIBLE);
                }
                // The callback may arrive after the fragment has left its activity, so a null
                // activity skips the menu refresh.
                FragmentActivity activity3 = workoutPlanFragment.getActivity();
                if (activity3 != null) {
                    activity3.invalidateOptionsMenu();
                }
            }
        });
        // Starts the load. Later reloads come from refreshTask, which calls the same method.
        this.planSubscription.loadAll(new EmptyState[0]);

        // The launcher opens the plan wizard; its result is handled by the callback set just
        // below.
        BaseFragmentChanger.FragmentLauncher wizardSubscription = getPresenter().screenChanger.launcher(PlanWizardFragment.class);
        this.nextWorkoutSubscription = wizardSubscription;
        // The wizard result replaces workoutPlan before startNextWorkout reads it. A null result
        // would make that call throw.
        wizardSubscription.callback = new Acceptor<WorkoutPlanDb>() {
            @Override
            public final void accept(WorkoutPlanDb workoutPlanDb) {
                WorkoutPlanFragment workoutPlanFragment = WorkoutPlanFragment.this;
                workoutPlanFragment.workoutPlan = workoutPlanDb;
                workoutPlanFragment.startNextWorkout();
            }
        };
        // Registers the launcher under its tag so the screen changer can deliver the wizard result
        // back here.
        getPresenter().screenChanger.registerCallback(wizardSubscription.tag, wizardSubscription);
        BaseFragmentChanger.FragmentLauncher shareSubscription = getPresenter().screenChanger.launcher(WorkoutPlanItemFragment.class);
        this.resultSubscription = shareSubscription;
        // Handles the result of the plan item screen; a null message does nothing.
        shareSubscription.callback = new Acceptor<ImageShareFragment.ShareMessage>() {
            @Override
            public final void accept(ImageShareFragment.ShareMessage shareMessage) {
                if (shareMessage != null) {
                    // Type 1 with a non-empty path asks whether to open the saved image. Other
                    // messages with text are shown in a snackbar.
                    if (shareMessage.type == 1 && !TextUtils.isEmpty(shareMessage.path)) {
                        MessageDialog.Params params = new MessageDialog.Params();
                        params.message = shareMessage.message;
                                                params.positiveButtonText = WorkoutPlanFragment.this.getPresenter().getString(StringKeys.lk_mpnwf_cgad_lqjyia_bufn);
                        params.negativeButtonText = WorkoutPlanFragment.this.getPresenter().getString(StringKeys.lk_vcgypn_aancm);
                        // The whole message is attached so the dialog listener can rebuild the
                        // file path.
                        params.extra = shareMessage;
                        WorkoutPlanFragment.this.shareDialogSubscription.show(params);
                    } else if (!TextUtils.isEmpty(shareMessage.message)) {
                        WorkoutPlanFragment workoutPlanFragment = WorkoutPlanFragment.this;
                        workoutPlanFragment.showSnackbar(0, shareMessage.message);
                    }
                }
            }
        };
        getPresenter().screenChanger.registerCallback(shareSubscription.tag, shareSubscription);
        // A separate MessageDialog holder for share results; it must exist before the share
        // callback can call show on it.
        DialogManagerImpl.DialogHolder shareDialog = getPresenter().dialogManager.createDialog(MessageDialog.class);
        shareDialogSubscription = shareDialog;
        // On a positive answer, opens the shared file if it still exists. Other answers, or a
        // missing file, do nothing.
        shareDialog.setListener(new app.dialog.ResultCallback() {
            @Override
            public final void onResult(Object obj, Object obj2) {
                WorkoutPlanFragment workoutPlanFragment = WorkoutPlanFragment.this;
                MessageDialog.Params params = (MessageDialog.Params) obj;
                if (((ButtonType) obj2).isPositive()) {
                    Object obj3 = params.extra;
                    if (obj3 != null) {
                        ImageShareFragment.ShareMessage shareMessage = (ImageShareFragment.ShareMessage) obj3;
                        // The path came from a type-1 message with a non-empty path, so it is not
                        // empty here.
                        File file = new File(shareMessage.path);
                        if (file.exists()) {
                            Intent intent = new Intent();
                            intent.addFlags(1);
                            intent.setAction("android.intent.action.VIEW");
                            // From Android N on, a content URI from FileProvider with the package
                            // name plus ".fileprovider" as authority. Older versions use a file
                            // URI. The type is image/png in both cases.
                            intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(workoutPlanFragment.getContext(), workoutPlanFragment.getContext().getPackageName() + ".fileprovider", file) : Uri.fromFile(file), "image/png");
                            workoutPlanFragment.startActivity(intent);
                        }
                    }
                }
            }
        });
        // A second MessageDialog holder; the result listener below decides what each button does.
        DialogManagerImpl.DialogHolder planChangeDialog = getPresenter().dialogManager.createDialog(MessageDialog.class);
        planChangeDialogSubscription = planChangeDialog;
        planChangeDialog.setListener(new app.dialog.ResultCallback() {
            @Override
            public final void onResult(Object obj, Object obj2) {
                WorkoutPlanFragment workoutPlanFragment = WorkoutPlanFragment.this;
                MessageDialog.Params params = (MessageDialog.Params) obj;
                ButtonType buttonType = (ButtonType) obj2;
                // The boolean preference is set for every answer, including ones that change no
                // screen.
                PreferenceManager.getDefaultSharedPreferences(workoutPlanFragment.getActivity()).edit().putBoolean("aej", true).apply();
                // Positive opens the workout task screen with a default ModeState that names no
                // workout.
                if (buttonType.isPositive()) {
                    workoutPlanFragment.getPresenter().screenChanger.showWithParams(new WorkoutTaskFragment.ModeState());
                } else if (buttonType == ButtonType.NEGATIVE) {
                    int requestNone = REQUEST_NONE;
                    workoutPlanFragment.nextWorkoutSubscription.show(null);
                }
            }
        });
    }

    /**
     * Sets the activity title and the screen type before any view exists.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title is a fixed prefix plus a resolved string.
        getActivity().setTitle("A6W - " + StringResolver.resolve(StringKeys.vrhoNnajgxrxnxTikf_qweppuqPgnqzmbf, getActivity()));
        setScreenTypes(ScreenType.GONE);
    }

    /**
     * Inflates the screen's menu. It is rebuilt when the load callback calls
     * invalidateOptionsMenu.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(MenuIds.j6q_ursv_tmgjycbyeiazrxt, menu);
        MenuItem findItem = menu.findItem(ResourceIds.vnchMrsv_pfpqo);
        findItem.setTitle(getTitleText(StringKeys.fblewhyCojnaddml_fbuzr));
        // The plan item shows only while workoutPlan is non-null.
        findItem.setVisible(this.workoutPlan != null);
        findItem.setShowAsAction(2);
        MenuItem findItem2 = menu.findItem(ResourceIds.vnchMrsv_kclWyzsxhn);
        findItem2.setTitle(getTitleText(StringKeys.urpyt_sfw_udquwcc));
        findItem2.setShowAsAction(0);
    }

    /**
     * Inflates the layout without attaching it, builds the view holders and attaches each click
     * listener.
     */
    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewGroup viewGroup2 = (ViewGroup) layoutInflater.inflate(LayoutIds.j6q_nefhmbli_gwztbon_cwpgochr, viewGroup, false);
        this.views = new LayoutViews(viewGroup2);
        // Each listener is built with this fragment; onDestroy clears all six so the views drop
        // them.
        this.views.progressViews.centralContainer.setOnClickListener(new StartButtonClickListener(this));
        this.views.actionButton.setText(getTitleText(StringKeys.lk_vcgypn_bdvxtwjq));
        this.views.actionButton.setOnClickListener(new RateAppClickListener(this));
        this.views.progressViews.leftContainer.setOnClickListener(new HideButtonClickListener(this));
        this.views.progressViews.rightContainer.setOnClickListener(new RemoveItemClickListener(this));
        this.views.infoViews.detailView.setOnClickListener(new ShowButtonClickListener(this));
        // The left icon follows whether the reminder feature is on; it is set only here, when the
        // view is created.
        if (ReminderPreferences.isFeatureEnabled(getActivity())) {
            this.views.progressViews.leftIcon.setImageResource(DrawableIds.rp_hwgngizyihyva_nwnqij_wegid_36mc);
        } else {
            this.views.progressViews.leftIcon.setImageResource(DrawableIds.rp_hwgngizyihyva_jbcbr_36an);
        }
        // The download container shows only in the no-plan state, so this listener fires only
        // there.
        this.views.progressViews.downloadContainer.setOnClickListener(new OtherButtonClickListener(this));
        return viewGroup2;
    }

    /**
     * Removes any pending refresh, hands the provider to a helper, and clears the click listeners.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        // Stops a posted refreshTask from running after the fragment is destroyed.
        getPresenter().handler.removeCallbacks(this.refreshTask);
        com.google.android.play.core.appupdate.d_2.f0(this.planSubscription);
        LayoutViews layoutViews = this.views;
        // views is null if onCreateView never ran, so the listener clearing is skipped then.
        if (layoutViews != null) {
            layoutViews.progressViews.centralContainer.setOnClickListener(null);
            this.views.actionButton.setOnClickListener(null);
            this.views.progressViews.leftContainer.setOnClickListener(null);
            this.views.progressViews.rightContainer.setOnClickListener(null);
            this.views.infoViews.detailView.setOnClickListener(null);
            this.views.progressViews.downloadContainer.setOnClickListener(null);
        }
    }

    /**
     * The plan item opens a popup menu, the reset item opens a message dialog, and other items go
     * to the parent class.
     */
    @Override // androidx.fragment.app.Fragment
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == ResourceIds.vnchMrsv_pfpqo) {
            // The popup is anchored to the toolbar view that has the plan item's id.
            View findViewById = getActivity().findViewById(ResourceIds.vnchMrsv_pfpqo);
            // If the fragment is not alive or the anchor view is missing, no popup shows, but the
            // item still counts as handled.
            if (isAlive() && findViewById != null) {
                Context context = getContext();
                PopupMenu popupMenu = new PopupMenu(context, findViewById);
                popupMenu.getMenuInflater().inflate(MenuIds.j6q_ursv_pfpqo, popupMenu.getMenu());
                MenuItem findItem = popupMenu.getMenu().findItem(ResourceIds.vrho_fmbrb_uhvm);
                findItem.setTitle(getPresenter().getString(StringKeys.lk_mpnwf_jmsd_nqur));
                MenuItem findItem2 = popupMenu.getMenu().findItem(ResourceIds.vrho_fmbrb_dsrmz);
                findItem2.setTitle(getPresenter().getString(StringKeys.lk_mpnwf_jmsd_Obqrl));
                popupMenu.setOnMenuItemClickListener(new PopupMenuListener(this));
                popupMenu.show();
            }
            // Returns true whether or not the popup appeared.
            return true;
        } else if (menuItem.getItemId() == ResourceIds.vnchMrsv_kclWyzsxhn) {
            // A new dialog holder is created on each selection, each with its own
            // ResetDialogListener.
            DialogManagerImpl.DialogHolder resetDialog = getPresenter().dialogManager.createDialog(MessageDialog.class);
            resetDialog.setListener(new ResetDialogListener(this));
            MessageDialog.Params params = new MessageDialog.Params();
            // The message is two resolved strings separated by a blank line.
            params.message = getPresenter().getString(StringKeys.urpyt_xuaorNdgWwaxiob_vveprxnx1) + "\n\n"
                    + getPresenter().getString(StringKeys.urpyt_xuaorNdgWwaxiob_vveprxnx2);
            resetDialog.show(params);
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Calls notifyChanged on every resume.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        notifyChanged();
    }

    /**
     * The subtitle is resolved against the given context, not the fragment's activity.
     */
    @Override
    public final String getSubtitle(Context context) {
        return StringResolver.resolve(StringKeys.vrhoNnajgxrxnxTikf_qweppuqPgnqzmbfEho, context);
    }
}
