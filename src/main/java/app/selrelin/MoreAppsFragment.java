/*
 * Hosts the list of promoted apps and drives its loading through a MoreAppsManager. onCreateView
 * sets up the progress bar and a vertical RecyclerView. The manager is created later, in
 * onActivityCreated, because it reads the activity and shows results in those views. Each resume
 * clears the paused flag and then either reuses a recent cache, starts a remote download handled
 * by MoreAppsCallback, or, when offline, calls loadFromNetwork. Each pause sets the flag and
 * cancels the running task.
 */
package app.selrelin;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutResources;
import com.drabedex.preference.StringIds;
import res.ViewIds;
import loader.LoadTask;
import loader.StringLoadTask;
import loader.UrlSource;

public class MoreAppsFragment extends Fragment {

	public LinearLayoutManager layoutManager;
	public MoreAppsManager     manager;
	public RecyclerView        recyclerView;
	public ProgressBar         progressBar;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		manager = new MoreAppsManager(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup layout = (ViewGroup) inflater.inflate(LayoutResources.fragment_more_drabedex, container, false);
		progressBar = (ProgressBar) layout.findViewById(ViewIds.progress);
		recyclerView = (RecyclerView) layout.findViewById(ViewIds.promoApps_lstApps);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		this.layoutManager = layoutManager;
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		return layout;
	}

	@Override
	public final void onPause() {
		super.onPause();
		MoreAppsManager moreAppsManager = manager;
		if (moreAppsManager != null) {
			moreAppsManager.paused = true;
			LoadTask loadTask = moreAppsManager.task;
			if (loadTask != null && !loadTask.isCancelled()) {
				// The paused flag set above also makes loadFromJson ignore any result that still
				// arrives.
				moreAppsManager.task.cancel(true);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MoreAppsManager moreAppsManager = manager;
		if (moreAppsManager != null) {
			moreAppsManager.paused = false;
			// No active network counts as offline.
			NetworkInfo info = ((ConnectivityManager) moreAppsManager.fragment.getActivity().getSystemService("connectivity")).getActiveNetworkInfo();
			boolean isOnline = info != null && info.isConnectedOrConnecting();
			if (isOnline) {
				// Downloads the list again when the cached copy is older than an hour
				if (!moreAppsManager.loadCachedFile(System.currentTimeMillis() - 3600000L)) {
					// The remote URL comes from a string resource; the task is kept in the manager
					// so onPause can cancel it.
					String url = moreAppsManager.fragment.getString(StringIds.cx_selreLin_link);
					moreAppsManager.fragment.progressBar.setVisibility(View.VISIBLE);
					StringLoadTask loadTask = new StringLoadTask(new UrlSource(url), new MoreAppsCallback(moreAppsManager), moreAppsManager.fragment.getActivity());
					loadTask.execute(new Void[0]);
					moreAppsManager.task = loadTask;
					return;
				}
				return;
			}
			// When offline, loadFromNetwork uses a cached copy of any age, or else starts its own
			// JSON task.
			moreAppsManager.loadFromNetwork();
		}
	}
}
