package com.drabedex.a6w.fragment.history;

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

import com.drabedex.a6w.database.plan.WorkoutActions;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.schedule.ScheduleFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.ResultCallback;
import com.drabedex.android.app.ScreenId;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.utils.system.android.fragment.dialog.DialogButton;
import com.drabedex.utils.system.android.fragment.dialog.DialogLauncher;
import com.drabedex.utils.system.android.fragment.dialog.DialogResultCallback;
import com.drabedex.utils.system.android.fragment.dialog.MessageDialog;
import com.drabedex.utils.task.NullValue;
import com.drabedex.view.progressable.ProgressableLayout;

import java.util.List;

/**
 * Takes an Integer parameter and returns no result value.
 */
@ScreenId(34)
public final class WorkoutPlanHistoryFragment extends BaseFragment<Integer, NullValue>
{
    Views views;
    private WorkoutPlanHistoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        ViewGroup inflate = (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_yqfivrw_qmeh, container, false);

        views = new Views(inflate);

        views.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setTitleById(AppResources.Strings.re_leamsoipig_pvhaopc);
        setSubtitle2(null);
        setDisplayModes(DisplayMode.PHONE, DisplayMode.TABLET);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Loaded here rather than in onCreateView's return path so the result callback can rely on
        // views already being set.
        loadHistory();
    }

    @Override
    public String getText2(Context context)
    {
        return SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_HmxxafnLclkEav, context);
    }

    private void loadHistory()
    {
        // The result is treated as a raw List and handed to the adapter as WorkoutPlanHistory
        // items without a check.
        CancellableRequest request = getPresenter().database.requests.getRequest(WorkoutActions.ListPlans.class);
        request.setCallback(new ResultCallback(this, views.progressLayout)
        {
            @Override
            protected final void onResult(Object o)
            {
                List result = (List) o;
                // Null and empty results both show the empty view and hide the list.
                if (result == null || result.isEmpty())
                {
                    views.emptyView.setVisibility(View.VISIBLE);
                    views.recyclerView.setVisibility(View.GONE);
                    return;
                }

                views.emptyView.setVisibility(View.GONE);
                views.recyclerView.setVisibility(View.VISIBLE);
                // A fresh adapter on every load rebuilds the headers and drops the cached dates
                // and total times.
                adapter = new WorkoutPlanHistoryAdapter(WorkoutPlanHistoryFragment.this.getContext(), result, historyClickListener);
                views.recyclerView.setAdapter(adapter);
            }
        });
        // The list request takes no arguments, so an empty array is passed.
        request.execute(new NullValue[0]);
    }

    private WorkoutPlanHistoryAdapter.OnHistoryClickListener historyClickListener = new WorkoutPlanHistoryAdapter.OnHistoryClickListener()
    {
        @Override
        public void onMenuClick(View view, final WorkoutPlanHistory history)
        {
            // The current plan never gets a menu; the adapter also hides its button.
            if (history.plan.isCurrent())
                return;

            // No popup once the fragment is no longer active or without an anchor view.
            if (!isActive() || view == null)
                return;
            PopupMenu popup = new PopupMenu(getContext(), view);
            popup.getMenuInflater().inflate(AppResources.Menus.p6w_qjrg_wpmmfzl_wonyu, popup.getMenu());
            // Item titles are set from presenter strings after inflating, replacing the titles in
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
                        // Makes this plan current; the list is reloaded only on a true result so
                        // the new current plan loses its menu.
                        CancellableRequest request = getPresenter().database.requests.getRequest(WorkoutActions.SetCurrentPlan.class);
                        request.setCallback(new ResultCallback(WorkoutPlanHistoryFragment.this, views.progressLayout)
                        {
                            @Override
                            protected final void onResult(Object result)
                            {
                                if ((Boolean) result)
                                    loadHistory();
                            }
                        });
                        request.execute(new Integer[]{history.plan.getId()});
                        return true;
                    }
                    else if (item.getItemId() == AppResources.Ids.blns_mmehdys_umytae)
                    {
                        DialogLauncher dialogLauncher;
                        // Deleting goes through a confirmation dialog first; nothing is deleted
                        // until it answers.
                        dialogLauncher = getPresenter().getDialogs().createLauncher(MessageDialog.class);
                        dialogLauncher.withListener(new DialogResultCallback()
                        {
                            @Override
                            public final void onResult(Object params, Object askResult)
                            {
                                // Only the positive button starts the delete request; any other
                                // answer leaves the plan as is.
                                if (((DialogButton) askResult).isPositive())
                                {
                                    CancellableRequest request = getPresenter().database.requests.getRequest(WorkoutActions.DeletePlan.class);
                                    request.setCallback(new ResultCallback(WorkoutPlanHistoryFragment.this, views.progressLayout)
                                    {
                                        @Override
                                        protected final void onResult(Object result)
                                        {
                                            // Reload only after a successful delete, so a failed
                                            // one leaves the shown list untouched.
                                            if ((Boolean) result)
                                                loadHistory();
                                        }
                                    });
                                    request.execute(new Integer[]{history.plan.getId()});
                                }
                            }
                        });
                        MessageDialog.Params params = new MessageDialog.Params();
                        params.message = getPresenter().getString(AppResources.Strings.re_kixwmut_ukvYbjSupi);
                        dialogLauncher.show(params);
                        return true;
                    }

                    // Unhandled menu items are left to the default handling.
                    return false;
                }
            });
            popup.show();
        }

        @Override
        public void onItemClick(WorkoutPlanHistory history)
        {
            // Opens the schedule screen for this plan's id.
            getPresenter().navigator.forScreen(ScheduleFragment.class).show(history.plan.getId());
        }
    };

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
