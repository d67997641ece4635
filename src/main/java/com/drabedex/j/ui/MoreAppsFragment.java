/*
 * Shows the more-apps list. onCreateView wires a progress bar and a vertical RecyclerView, and
 * onActivityCreated creates the MoreAppsLoader that fills them. Each onResume tries a cache file
 * less than an hour old, then a network download. A failed download or bad content falls back to
 * the loader's cache-of-any-age-or-bundled path, and when offline that path is used directly.
 * onPause marks the loader paused and cancels any running download, so results that still arrive
 * are not shown.
 */
package com.drabedex.j.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.drabedex.download.NewsFetchCallback;
import com.drabedex.download.TimeoutDownloadTask;
import com.drabedex.promo.apps.PromoResources;
import com.drabedex.utils.system.android.FileUtils;

public class MoreAppsFragment extends Fragment implements OnAppClickListener {
    /**
     * Left empty: parseAndShow calls it with each newly set adapter, so a subclass can override
     * it.
     */
    @Override
    public void onAppClick(AppsAdapter adapter) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loader = new MoreAppsLoader(this);
        loader.cacheDisabled = cacheDisabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup)inflater.inflate(PromoResources.Layout.fragment_more_drabedex, container, false);
        progressBar    = (ProgressBar) view.findViewById(PromoResources.Id.progress);
        recyclerView   = (RecyclerView) view.findViewById(PromoResources.Id.promoApps_lstApps);
        layoutManager  = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While no loader exists, resuming does nothing.
        if(loader != null){
            // Cleared first because parseAndShow and the download callbacks do nothing while
            // paused.
            loader.paused = false;
            ConnectivityManager systemService = (ConnectivityManager)loader.fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = systemService.getActiveNetworkInfo();
            boolean isConnected = (info != null && info.isConnectedOrConnecting());

            // When offline, the else branch calls loadFromNetwork at once, which reads a cache of
            // any age or the bundled resource and makes no network request.
            if(isConnected){

                // 1000 * 60 * 60 is 3,600,000 ms, so only a cache modified within the last hour
                // counts here; a true result means it was already shown.
                if(!loader.loadCached(System.currentTimeMillis() - 1000 * 60 * 60)){
                    loader.fragment.progressBar.setVisibility(View.VISIBLE);

                    loader.loadTask = new TimeoutDownloadTask(loader.infoUrl, new NewsFetchCallback() {
                        @Override
                        public final void onSuccess(String text) {
                            // Successfully parsed text becomes the new cache file. Bad text or a
                            // failed download falls back only while the activity is live and not
                            // paused; the task is kept in loader.loadTask so onPause can cancel
                            // it.
                            if(loader.parseAndShow(text)){
                                FileUtils.writeFile(text, loader.getCacheFile());
                            }
                            else if(loader.isActive() && !loader.paused){
                                loader.loadFromNetwork();
                            }
                        }
                        @Override
                        public final void onFailure() {
                            if(loader.isActive() && !loader.paused)
                                loader.loadFromNetwork();
                        }
                    }, loader.fragment.getActivity());

                    ((TimeoutDownloadTask)loader.loadTask).setConnectTimeout(2000);
                    ((TimeoutDownloadTask)loader.loadTask).setReadTimeout(4000);
                    loader.loadTask.execute();
                }
            }
            else
                loader.loadFromNetwork();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(loader != null){
            loader.paused = true;
            // Cancels only a task that exists and is not already cancelled; paused also makes late
            // results be ignored.
            if(loader.loadTask != null && !loader.loadTask.isCancelled()){
                loader.loadTask.cancel(true);
            }
        }
    }

    public RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayoutManager layoutManager;
    private MoreAppsLoader loader;
    private boolean cacheDisabled;
}
