/*
 * Screen listing results in a staggered grid. When online, it runs the results request. An empty
 * value shows the empty view; otherwise a new adapter fills the grid, and an info card appears
 * that the user can dismiss for good. Offline, the grid is hidden and the card shows a
 * no-connection message instead. Tapping a cell opens the result in ResultDialogFragment through
 * the dialog launcher. That launcher is set in onActivityCreated before the request starts.
 * onDestroy shuts down the current adapter's image loader and cancels the request.
 */
package com.drabedex.a6w.fragment.results;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.base.BaseFragment.DisplayMode;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.ScreenId;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.database.request.RequestCanceller;
import com.drabedex.guides.GuidesResources;
import com.drabedex.utils.integrity.NetworkUtils;
import com.drabedex.utils.system.android.fragment.dialog.DialogLauncher;
import com.drabedex.utils.task.NullValue;
import com.drabedex.utils.task.impl.TaskAdapter;
import com.drabedex.view.progressable.ProgressableLayout;
import com.drabedex.view.text.TextViewExtended;

@ScreenId(value = 35)
public final class ResultsFragment extends BaseFragment<Integer, NullValue> {
    /**
     * Kept so onDestroy can cancel it; it stays null if the device was offline when the screen
     * started.
     */
    private CancellableRequest<NullValue, ResultList> loader;

    ResultsAdapter adapter;
    ResultsHolder holder;

    private DialogLauncher<Result, NullValue> dialog;

    /**
     * Depends on dialog having been set in onActivityCreated; the adapter that calls this is
     * created later, in the request handler, so the launcher is already there.
     */
    ResultsAdapter.OnItemClickListener listener = new ResultsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Result result) {
            dialog.show(result);
        }
    };

    /**
     * Looks up the card, texts, progress layout, grid and empty view once for the inflated screen.
     */
    final class ResultsHolder {
        CardView cardView;
        TextView subtitleView;
        TextViewExtended messageView;
        ProgressableLayout progressLayout;
        RecyclerView recyclerView;
        LinearLayout emptyView;

        private ResultsHolder(View v) {
            cardView = ((CardView) v.findViewById(AppResources.Ids.vbibixLugi_wtilIcmo));
            subtitleView = (TextView) v.findViewById(AppResources.Ids.vbibixLugi_nqkIauv);
            messageView = (TextViewExtended) v.findViewById(AppResources.Ids.vbibixLugi_nqkCydze);
            progressLayout = (ProgressableLayout) v.findViewById(AppResources.Ids.apsrPwssftzmLrgbja);
            recyclerView = (RecyclerView) v.findViewById(AppResources.Ids.apsr);
            emptyView = (LinearLayout) v.findViewById(AppResources.Ids.ttprc_pugi);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_r6j_yeqyqxe_apmm, container, false);

        holder = new ResultsHolder(view);

        // The column count comes from an integer resource, so it can differ between screen
        // configurations.
        int columns = getResources().getInteger(AppResources.Integers.a6w_exercisesListColumnsCount);
        holder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL));

        setTitleById(AppResources.Strings.blnsNfzuupacheTnqz_uswoaiiRylltgh);
        setSubtitle2(null);

        setDisplayModes(DisplayMode.PHONE, DisplayMode.TABLET);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the request is started, so no item click can reach a null launcher.
        this.dialog = getPresenter2().getDialogs().getLauncher(ResultDialogFragment.class);

        // Connectivity is checked only once here; coming online later does not start a request for
        // this fragment instance.
        if (NetworkUtils.isConnected(getActivity())) {
            loader = getPresenter2().services.requestProvider.getRequest(ResultsLoader.ResultsService.class);
            loader.withHandler(new TaskAdapter<NullValue, ResultList>(holder.progressLayout) {
                @Override
                protected void onValue(ResultList result) {
                    // A null list and an empty list are treated the same; the info card is not
                    // touched in this branch.
                    if (result == null || result.items.isEmpty()) {
                        holder.emptyView.setVisibility(View.VISIBLE);
                        holder.recyclerView.setVisibility(View.GONE);
                    } else {
                        holder.emptyView.setVisibility(View.GONE);
                        holder.recyclerView.setVisibility(View.VISIBLE);

                        // The info card stays hidden once the user has dismissed it
                        final String key = "wris";
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                        // Reads false until the message view is tapped, which stores true under
                        // the same key and hides the card on every later load.
                        if (!sharedPreferences.getBoolean(key, false)) {
                            holder.cardView.setVisibility(View.VISIBLE);

                            holder.subtitleView.setText(getPresenter2().getLocalizedString(AppResources.Strings.p6w_atvwcja_kvahaas_msja));
                            holder.messageView.setVisibility(View.VISIBLE);
                            holder.messageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    holder.cardView.setVisibility(View.GONE);
                                    PreferenceManager.getDefaultSharedPreferences(getContext())
                                            .edit()
                                            .putBoolean(key, true)
                                            .apply();
                                }
                            });

                        } else {
                            holder.cardView.setVisibility(View.GONE);
                        }

                        // If a second value arrives, the previous adapter's image loader is shut
                        // down before it is replaced, so no running loader is orphaned.
                        if (adapter != null) {
                            adapter.imageLoader.shutdown();
                        }
                        adapter = new ResultsAdapter(getContext(), result, listener);
                        holder.recyclerView.setAdapter(adapter);
                    }
                }
            });
            // The request takes no inputs; the service's execute ignores its argument.
            loader.execute(new NullValue[0]);
        } else {
            // Offline, the card is reused to show the no-connection text in place of the info
            // message.
            holder.recyclerView.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(getString(GuidesResources.Strings.guidesList_noInternet));
        }
    }

    @Override
    public String getText2(Context context) {
        // Secondary screen text, resolved from a string resource for the given context.
        return SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_uswoaiiRylltghEne, context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.imageLoader.shutdown();
        }
        // Cancels any request still running, so its handler is not left to update this fragment's
        // views after destruction.
        RequestCanceller.cancelQuietly(loader);
    }
}
