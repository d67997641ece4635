/*
 * Lists the entries of a Guide loaded through a subclass-created request, and uses one info card
 * for three cases: no network, an empty result, or a tip that stays hidden once dismissed.
 * onCreateView finds the views, onActivityCreated creates the request, attaches the result
 * listener and starts the first load, and a connectivity receiver registered between onResume and
 * onPause loads again whenever a network is reported available. showGuides stores the loaded Guide
 * that onItemClick indexes into, and onDestroy cancels the request and releases the adapter's
 * image loader.
 */
package com.drabedex.promo.guide.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.cardview.widget.CardView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.android.callbacks.Lifecycle;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.database.request.RequestCanceller;
import com.drabedex.guides.R;
import com.drabedex.promo.guide.Guide;
import com.drabedex.promo.guide.GuideEntry;
import com.drabedex.promo.guide.cache.LoaderConfig;
import com.drabedex.promo.guide.adapter.GuideAdapter;
import com.drabedex.utils.integrity.NetworkUtils;
import com.drabedex.utils.system.android.services.CxSystemServices;
import com.drabedex.utils.system.android.services.SystemServiceProvider;
import com.drabedex.utils.task.impl.TaskAdapter;
import com.drabedex.view.progressable.ProgressableLayout;
import com.drabedex.view.text.TextViewExtended;

public abstract class GuidesListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Created once in onActivityCreated; every loadGuides call, including those from
     * connectivityReceiver, executes it again with a new LoaderConfig.
     */
    private CancellableRequest<LoaderConfig, Guide> guidesRequest;
    /**
     * Set only by showGuides; onItemClick reads entries by list position, which holds because the
     * list gets no adapter until this is set.
     */
    private Guide guide;
    // Preference key marking the info card as dismissed
    private final String infoClosedKey = "a";
    /**
     * Holds the views of the inflated layout, so every method that touches views relies on
     * onCreateView having run first.
     */
    protected ViewHolder adapter;
    private GuideAdapter guideAdapter;
    /**
     * Each connectivity broadcast that finds a network starts another load, so several broadcasts
     * can mean several loads.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadGuides();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewGroup inflate = (ViewGroup) layoutInflater.inflate(R.layout.promo_fragment_guides_list, null);
        adapter = new ViewHolder(inflate);

        // COMPLEX_UNIT_PX returns the value unchanged, so 1.0f gives a 1-pixel divider on any
        // screen density.
        float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, getActivity().getResources().getDisplayMetrics());
        adapter.list.setDividerHeight((int) applyDimension);

        adapter.list.setOnItemClickListener(this);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        guidesRequest = createGuidesLoader();
        guidesRequest.setListener(new TaskAdapter(adapter.progressableLayout) {
            @Override
            protected final void onValue(Object result) {
                Guide loadedGuide = (Guide) result;
                GuidesListFragment fragment = GuidesListFragment.this;
                // isDestroyed() needs API 17; a result arriving once the activity or fragment is
                // going away is dropped.
                boolean finishing = Build.VERSION.SDK_INT >= 17
                        ? fragment.getActivity() == null || fragment.getActivity().isFinishing()
                        || fragment.getActivity().isDestroyed() || fragment.isRemoving()
                        : fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isRemoving();
                if (!finishing) {
                    if (loadedGuide != null) {
                        GuidesListFragment.this.showGuides(loadedGuide);
                        return;
                    }
                    // A null result counts as no guides: the list is hidden and the card shows the
                    // noGuides text fetched through the system service provider.
                    GuidesListFragment.this.adapter.list.setVisibility(View.GONE);
                    GuidesListFragment.this.adapter.cardInfo.setVisibility(View.VISIBLE);
                    SystemServiceProvider provider = CxSystemServices.getProvider();
                    GuidesListFragment.this.adapter.txtInfo.setText(provider.getStringProvider()
                            .getString(R.string.guidesList_noGuides, GuidesListFragment.this.getContext()));
                }
            }
        });
        loadGuides();
    }

    /**
     * Builds a new GuideAdapter for this Guide and category, then shows the info card with a close
     * action unless the flag under infoClosedKey is already true.
     */
    protected final void showGuides(Guide guide) {
        this.guide = guide;
        guideAdapter = new GuideAdapter(getActivity(), guide, getCategory());
        adapter.list.setAdapter(guideAdapter);
        if (!getGuidePrefs().getBoolean(infoClosedKey, false)) {
            adapter.cardInfo.setVisibility(View.VISIBLE);
            adapter.txtInfo.setText(getString(R.string.hw_guides_info));
            adapter.txtClose.setVisibility(View.VISIBLE);
            adapter.txtClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ViewHolder views = adapter;
                    views.cardInfo.setVisibility(View.GONE);
                    // commit() writes synchronously, so the dismissal already holds for the next
                    // showGuides call.
                    getGuidePrefs().edit().putBoolean(infoClosedKey, true).commit();
                }
            });
        } else {
            adapter.cardInfo.setVisibility(View.GONE);
        }
        adapter.list.setVisibility(View.VISIBLE);
    }

    /**
     * Called once from onActivityCreated; the returned request serves every later load.
     */
    public abstract CancellableRequest<LoaderConfig, Guide> createGuidesLoader();

    /**
     * Called on every loadGuides, so each run gets its own LoaderConfig.
     */
    public abstract LoaderConfig createGuideRequest();

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof Lifecycle) {
            ((Lifecycle) getActivity()).onPause2();
        }
        // Registration here and unregistration in onPause must stay paired, because unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        getActivity().registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only VIDEO entries lead anywhere, through openVideoGuide; other types return without
        // opening anything.
        final GuideEntry guideEntry = guide.entries.get(position);
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("EXTRA_GuideEntry", guideEntry);
        GuideEntry.EntryType type = guideEntry.getType();
        if (type == GuideEntry.EntryType.VIDEO) {
            openVideoGuide(guideEntry);
            return;
        }
        GuideEntry.EntryType entryType = GuideEntry.EntryType.TEXT;
    }

    public abstract void openVideoGuide(GuideEntry guideEntry);

    final SharedPreferences getGuidePrefs() {
        // All guide preferences, including the info-card dismissal flag, live in the "cx_guides"
        // file.
        return getActivity().getSharedPreferences("cx_guides", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestCanceller.cancel(guidesRequest);
        // guideAdapter is non-null only after showGuides, hence the check before releasing its
        // image loader.
        if (guideAdapter != null) {
            guideAdapter.imageLoader.release();
        }
    }

    protected final void loadGuides() {
        // Without a network the list is hidden and the no-internet text is shown until
        // connectivityReceiver reports a connection and retries.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            guidesRequest.execute(new LoaderConfig[]{createGuideRequest()});
            return;
        }
        adapter.list.setVisibility(View.GONE);
        adapter.cardInfo.setVisibility(View.VISIBLE);
        adapter.txtInfo.setText(getString(R.string.guidesList_noInternet));
    }

    public abstract String getCategory();

    /**
     * Looks up each view once by id; a field is null when the layout has no view with that id.
     */
    private final class ViewHolder {
        private ViewGroup container;
        CardView cardInfo;
        TextView txtInfo;
        TextViewExtended txtClose;
        ProgressableLayout progressableLayout;
        ListView list;
        public View additionalActionBar;

        ViewHolder(View view) {
            this.container = (ViewGroup) view.findViewById(R.id.container);
            this.cardInfo = (CardView) view.findViewById(R.id.guidesList_cardInfo);
            this.txtInfo = (TextView) view.findViewById(R.id.guidesList_txtInfo);
            this.txtClose = (TextViewExtended) view.findViewById(R.id.guidesList_txtClose);
            this.progressableLayout = (ProgressableLayout) view.findViewById(R.id.guidesList_layProgressable);
            this.list = (ListView) view.findViewById(R.id.guidesList_list);
            this.additionalActionBar = view.findViewById(R.id.guidesList_viewAdditionalActionBar);
        }
    }
}
