/*
 * Shows the workouts of one plan as a list. onCreateView inflates the layout into ContentViews,
 * which onActivityCreated needs. onActivityCreated gets the LoadPlanWorkouts provider, attaches a
 * callback that builds a WorkoutAdapter from the loaded list and scrolls to the current workout,
 * then starts the load with the fragment's params. The load runs at once, or, while the host
 * activity reports ready and a preference flag is unset, one second later through refreshTask.
 * refreshTask is shared with the progress layout and the handler, and it is removed from the
 * handler in onDestroy.
 */
package app.workout.plan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.view.progressable.ProgressableLayout;
import com.google.android.play.core.appupdate.d_2;

import java.util.List;

import ui.base.BaseFragment;
import app.base2.FragmentId;
import app.base2.ResultCallback;
import app.workout.data.WorkoutProgress;
import app.ui.InfoDialog;
import app.eula.EulaPrefs;
import app.callback.PlaybackCallback;
import app.loader.EmptyState;
import screens.ExtendedActivity;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.update.AppSetupComponent;
import app.res.StringResolver;
import app.tasks.api.ProgressListener;
import app.workout3.WorkoutTasks;

@FragmentId(14)
public class WorkoutPlanFragment extends BaseFragment<Integer, EmptyState> {
    public WorkoutAdapter adapter;
    public ItemListener clickListener = new ItemListener();
    public ContentViews views;
    public LinearLayoutManager layoutManager;
    /**
     * Reruns the load with the fragment's params, but only while the fragment is alive and
     * planObserver has been set.
     */
    public Runnable refreshTask = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            if (WorkoutPlanFragment.this.isAlive()) {
                WorkoutPlanFragment fragment = WorkoutPlanFragment.this;
                if (fragment.planObserver != null) {
                    WorkoutPlanFragment.this.planObserver.loadAll(new Integer[]{fragment.getParams()});
                }
            }
        }
    };
    /**
     * Null until onActivityCreated, which is why refreshTask checks it.
     */
    public ProgressListener planObserver;
    public SharedPreferences prefs;
    /**
     * Taken from the first loaded workout.
     */
    public WorkoutPlanDb workoutPlan;

    // Item click target; gives ItemClickListener access to this fragment.
    public final class ItemListener implements WorkoutItemListener {
        public final WorkoutPlanFragment fragment = WorkoutPlanFragment.this;
    }

    /**
     * Holds the progress layout and the list found in the inflated content view.
     */
    public final class ContentViews {
        public ProgressableLayout progressLayout;
        public RecyclerView recyclerView;

        public ContentViews(ViewGroup view) {
            this.progressLayout = (ProgressableLayout) view.findViewById(ResourceIds.uvmnPethrbqhLkgwdg);
            this.recyclerView = (RecyclerView) view.findViewById(ResourceIds.vnch_yxuMxgc);
            // layoutManager is created anew for each view, since one manager can serve only one
            // RecyclerView.
            WorkoutPlanFragment.this.layoutManager = new LinearLayoutManager(view.getContext());
            WorkoutPlanFragment.this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.recyclerView.setLayoutManager(WorkoutPlanFragment.this.layoutManager);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.planObserver = getPresenter().dialogs.details.getOrCreateProvider(WorkoutTasks.LoadPlanWorkouts.class);
        this.planObserver.load(new ResultCallback(this, this.views.progressLayout) {
            @Override
            public final void deliver(Object sender, Object item) {
                Integer num = (Integer) sender;
                List<WorkoutProgress> list = (List) item;
                WorkoutPlanFragment fragment = WorkoutPlanFragment.this;
                // Dismissal happens before the null check, so it runs for every delivered result.
                fragment.views.progressLayout.dismiss(fragment.refreshTask);
                if (list != null) {
                    // The plan comes from the first item, so a non-null list must hold at least
                    // one workout.
                    fragment.workoutPlan = list.get(0).workout.getWorkoutPlan();
                    fragment.adapter = new WorkoutAdapter(fragment.clickListener, fragment.getActivity(), fragment, list);
                    fragment.views.recyclerView.setAdapter(fragment.adapter);
                    if (fragment.layoutManager != null) {
                        // Scrolls so the row at the plan's current index is shown.
                        fragment.views.recyclerView.scrollToPosition(fragment.workoutPlan.getCurrentWorkoutIndex());
                    }
                }
            }
        });
        // The flag is read under a key made by joining two resolved strings, and it is false when
        // absent.
        boolean shown = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(StringResolver.resolve(StringKeys.j6q_srd_IpPgn_1, getActivity()) + StringResolver.resolve(StringKeys.j6q_srd_IpPgn_2, getActivity()), false);
        // Loading waits only when the flag is unset and the host activity is an ExtendedActivity that
        // is showing an interstitial.
        boolean delayLoading = !shown && getActivity() instanceof ExtendedActivity ? ((ExtendedActivity) getActivity()).isReady() : false;
        if (delayLoading) {
            this.views.progressLayout.show(this.refreshTask);
            // refreshTask performs the load after 1000 ms; onDestroy removes it if it is still
            // pending.
            getPresenter().handler.postDelayed(this.refreshTask, 1000L);
            return;
        }
        // The plan id is handed on as it is: the drawer opens this screen with none, and the
        // load then takes the current plan.
        this.planObserver.loadAll(new Integer[]{getParams()});
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // This manager is replaced when ContentViews is built in onCreateView.
        this.layoutManager = new LinearLayoutManager(getActivity());
        // Counts visits; on the tenth, shows the dialog if the Facebook app is installed.
        int visitCount = this.prefs.getInt("jj", 0);
        new AppSetupComponent();
        // Visits are counted only once the EULA is accepted.
        if (EulaPrefs.isAccepted(getActivity())) {
            int newCount = visitCount + 1;
            // The counter stops at 10. A stored 9 becomes 10, may show the dialog and is saved.
            // Later visits compute 11, take neither branch and leave 10 stored, so the dialog
            // comes up at most once.
            if (newCount == 10) {
                boolean installed = false;
                try {
                    // getApplicationInfo throws when the package is absent, which leaves installed
                    // false.
                    getActivity().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                    installed = true;
                } catch (Exception unused) {
                }
                if (installed) {
                    InfoDialog.newInstance(StringResolver.resolve(StringKeys.oo_fqxjUsOlFa, getActivity()), StringResolver.resolve(StringKeys.oo_fqxjUsOlFasvnx, getActivity())).show(getFragmentManager(), "c");
                }
                // commit writes synchronously before onCreate goes on.
                this.prefs.edit().putInt("jj", newCount).commit();
            } else if (newCount < 10) {
                this.prefs.edit().putInt("jj", newCount).commit();
            }
        }
        getActivity().setTitle(StringResolver.resolve(StringKeys.vrhoNnajgxrxnxTikf_qweppuqDpxc, getActivity()));
        setScreenTypes(BaseFragment.ScreenType.PHONE);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) layoutInflater.inflate(LayoutIds.j6q_nefhmbli_ckpnqofmyntt, viewGroup, false);
        this.views = new ContentViews(contentView);
        return contentView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed load so refreshTask cannot run after the fragment is destroyed.
        getPresenter().handler.removeCallbacks(this.refreshTask);
        d_2.f0(this.planObserver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only activities implementing PlaybackCallback are notified on resume.
        if (getActivity() instanceof PlaybackCallback) {
            ((PlaybackCallback) getActivity()).notifyChanged();
        }
    }

    @Override
    public final String getSubtitle(Context context) {
        return StringResolver.resolve(StringKeys.vrhoNnajgxrxnxTikf_qweppuqDpxcEvp, context);
    }
}
