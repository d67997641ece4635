/*
 * Shows the user's workout plan history as a list, with an empty view when there is none.
 * onCreateView inflates the layout and fills the Views holder, and onActivityCreated then runs the
 * LoadPlanHistory task, whose result either builds a new WorkoutPlanHistoryAdapter or shows the
 * empty view. The adapter reports row events back through historyClickListener. A row's popup menu
 * can make a non-current plan current or, after a confirmation dialog, delete it, and each
 * successful change reloads the whole list. Tapping a row opens WorkoutPlanFragment for that
 * plan's id.
 */
package app.history;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.base2.FragmentId;
import app.base2.ResultCallback;
import app.dialog.ButtonType;
import app.loader.EmptyState;
import app.res.StringResolver;
import app.workout.plan.WorkoutPlanFragment;
import app.workout3.WorkoutTasks;
import com.drabedex.a6w.fragment.history.WorkoutPlanHistory;
import com.drabedex.a6w.fragment.history.WorkoutPlanHistoryAdapter;
import com.drabedex.a6w.resources.AppResources;
import app.tasks.api.ProgressListener;
import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;
import com.drabedex.utils.system.android.fragment.dialog.MessageDialog;
import com.drabedex.view.progressable.ProgressableLayout;

import java.util.List;

import ui.base.BaseFragment;

@FragmentId(34)
public final class WorkoutHistoryFragment extends BaseFragment<Integer, EmptyState>
{
    /**
     * Set in onCreateView; loadHistory and every callback read it, so no load may start before the
     * view is created.
     */
    Views views;
    /**
     * Replaced with a new instance on each load that returns rows.
     */
    private WorkoutPlanHistoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        ViewGroup inflate = (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_yqfivrw_qmeh, container, false);

        views = new Views(inflate);

        // The list is vertical, and the adapter is attached only once data arrives.
        views.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setActivityTitle(AppResources.Strings.re_leamsoipig_pvhaopc);
        showMessage(null);
        setScreenTypes(ScreenType.PHONE, ScreenType.TABLET);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because loadHistory uses views.progressLayout,
        // which onCreateView sets earlier in the fragment lifecycle.
        loadHistory();
    }

    @Override
    public String getSubtitle(Context context)
    {
        return StringResolver.getString(AppResources.Strings.blnsNfzuupacheTnqz_HmxxafnLclkEav, context);
    }

    private void loadHistory()
    {
        // The provider for the LoadPlanHistory task is taken from the presenter, given its
        // callback, and only then started with loadAll.
        ProgressListener request = getPresenter().dialogs.details.getOrCreateProvider(WorkoutTasks.LoadPlanHistory.class);
        request.load(new ResultCallback(this, views.progressLayout)
        {
            @Override
            public final void deliver(Object param, Object o)
            {
                // The result comes as a raw List of WorkoutPlanHistory; null and empty are handled
                // the same way.
                List result = (List) o;
                if (result == null || result.isEmpty())
                {
                    views.emptyView.setVisibility(View.VISIBLE);
                    views.recyclerView.setVisibility(View.GONE);
                    return;
                }

                views.emptyView.setVisibility(View.GONE);
                views.recyclerView.setVisibility(View.VISIBLE);
                // A fresh adapter is built rather than updated, so reloads after set-current or
                // delete redraw every row and header.
                adapter = new WorkoutPlanHistoryAdapter(WorkoutHistoryFragment.this.getContext(), result, historyClickListener);
                views.recyclerView.setAdapter(adapter);
            }
        });
        // The history load takes no arguments, so an empty parameter array is passed.
        request.loadAll(new EmptyState[0]);
    }

    /**
     * Created with the fragment and handed to each adapter, so all adapters share one listener.
     */
    private WorkoutPlanHistoryAdapter.OnHistoryClickListener historyClickListener = new WorkoutPlanHistoryAdapter.OnHistoryClickListener()
    {
        @Override
        public void onMenuClick(View view, final WorkoutPlanHistory history)
        {
            // The current plan gets no menu; the adapter also hides its menu button, so this check
            // repeats that rule.
            if (history.plan.isCurrent())
                return;

            // The popup needs a live context and an anchor view, so it is skipped when the
            // fragment is gone or no view was given.
            if (!isAlive() || view == null)
                return;
            PopupMenu popup = new PopupMenu(getContext(), view);
            popup.getMenuInflater().inflate(AppResources.Menus.p6w_qjrg_wpmmfzl_wonyu, popup.getMenu());
            // Both item titles are set from presenter strings at runtime, replacing any titles in
            // the menu resource.
            popup.getMenu().findItem(AppResources.Ids.blns_mmehdys_twaipnsi).setTitle(getPresenter().getString(AppResources.Strings.re_zyyxab_jigkqajl));
            popup.getMenu().findItem(AppResources.Ids.blns_mmehdys_umytae).setTitle(getPresenter().getString(AppResources.Strings.re_zyyxab_kyevbr));
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    if (item.getItemId() == AppResources.Ids.blns_mmehdys_twaipnsi)
                    {
                        ProgressListener request = getPresenter().dialogs.details.getOrCreateProvider(WorkoutTasks.SetCurrentPlan.class);
                        request.load(new ResultCallback(WorkoutHistoryFragment.this, views.progressLayout)
                        {
                            @Override
                            public final void deliver(Object param, Object result)
                            {
                                // The list is reloaded only when the task reports true; false
                                // leaves the screen as it was.
                                if ((Boolean) result)
                                    loadHistory();
                            }
                        });
                        // The chosen plan's id is the task's only parameter.
                        request.loadAll(new Integer[]{history.plan.getId()});
                        return true;
                    }
                    else if (item.getItemId() == AppResources.Ids.blns_mmehdys_umytae)
                    {
                        DialogManagerImpl.DialogHolder dialogLauncher;
                        // Deletion is confirmed first; the DeletePlan task runs only from the
                        // dialog's result.
                        dialogLauncher = getPresenter().dialogManager.createDialog(MessageDialog.class);
                        dialogLauncher.setListener(new app.dialog.ResultCallback()
                        {
                            @Override
                            public final void onResult(Object params, Object askResult)
                            {
                                // Only a positive button goes on to delete; any other choice does
                                // nothing.
                                if (((ButtonType) askResult).isPositive())
                                {
                                    ProgressListener request = getPresenter().dialogs.details.getOrCreateProvider(WorkoutTasks.DeletePlan.class);
                                    request.load(new ResultCallback(WorkoutHistoryFragment.this, views.progressLayout)
                                    {
                                        @Override
                                        public final void deliver(Object param, Object result)
                                        {
                                            if ((Boolean) result)
                                                loadHistory();
                                        }
                                    });
                                    request.loadAll(new Integer[]{history.plan.getId()});
                                }
                            }
                        });
                        MessageDialog.Params params = new MessageDialog.Params();
                        params.message = getPresenter().getString(AppResources.Strings.re_kixwmut_ukvYbjSupi);
                        dialogLauncher.show(params);
                        return true;
                    }

                    // Item ids other than the two handled ones are reported as not consumed.
                    return false;
                }
            });
            popup.show();
        }

        @Override
        public void onItemClick(WorkoutPlanHistory history)
        {
            // Opens the plan screen, passing the plan id as its argument.
            getPresenter().screenChanger.launcher(WorkoutPlanFragment.class).show(history.plan.getId());
        }
    };

    /**
     * Holds the three views looked up once from the inflated layout.
     */
    private final class Views
    {
        ProgressableLayout progressLayout;
        RecyclerView recyclerView;
        LinearLayout emptyView;

        private Views(View v)
        {
            progressLayout = (ProgressableLayout) v.findViewById(AppResources.Ids.apsrPwssftzmLrgbja);
            recyclerView   = (RecyclerView) v.findViewById(AppResources.Ids.apsr);
            emptyView      = (LinearLayout) v.findViewById(AppResources.Ids.ttprc_pugi);
        }
    }
}
