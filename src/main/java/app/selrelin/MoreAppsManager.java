/*
 * Loads the promoted-app list from a cached JSON file or a download and shows it in the fragment's
 * RecyclerView. loadFromJson is the one place where JSON becomes a sorted AppList and a fresh
 * adapter. It is reached from the cache reader, from MoreAppsCallback and from the task in
 * loadFromNetwork. The fragment sets paused, and together with isActive it stops results from
 * touching views once the fragment is paused or its activity is gone. The FileCache built here is
 * shared with the adapter for app images.
 */
package app.selrelin;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import loader.FileCache;
import loader.JsonDownloadTask;
import loader.LoadCallback;
import loader.LoadTask;
import loader.UrlSource;

import app.promo.AppList;
import app.promo.PromoSection;
import app.util.AppUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MoreAppsManager {
	public   FileCache        cacheFile;
	public   MoreAppsFragment fragment;
	public   LoadTask         task;
	public   boolean          paused = false;

	public MoreAppsManager(MoreAppsFragment moreAppsFragment) {
		fragment = moreAppsFragment;
		cacheFile = new FileCache(getCacheDirectory(moreAppsFragment.getActivity()));
	}

	public static File getCacheDirectory(FragmentActivity activity) {
		File cacheDir = activity.getExternalCacheDir();
		// The external cache is used only if it exists and is writable; otherwise the internal
		// cache is used, and either one gets a more_drabedex subfolder.
		if (cacheDir == null || !cacheDir.exists() || !cacheDir.canWrite()) {
			cacheDir = activity.getCacheDir();
		}
		File cacheDir2 = new File(cacheDir, "more_drabedex");
		if (!cacheDir2.exists()) {
			cacheDir2.mkdirs();
		}
		return cacheDir2;
	}

	public final boolean loadFromJson(String json) {
		if (!TextUtils.isEmpty(json) && isActive() && !paused) {
			try {
				JSONObject jObj = new JSONObject(json);
				// Lists declaring an api version above 1 are rejected just like malformed JSON, so
				// callers fall back or delete the cached copy.
				if (jObj.getInt("api") > 1) {
					return false;
				}
				AppList list = new AppList(jObj);
				// Collections.sort is stable, so sections keep their order, except that those
				// containing this app move ahead.
				Collections.sort(list.sections, new AppOrderComparator());
				fragment.progressBar.setVisibility(View.GONE);
				MoreAppsAdapter adapter = new MoreAppsAdapter(list, this, fragment.getActivity());
				fragment.recyclerView.setAdapter(adapter);
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	public final void loadFromNetwork() {
		// A limit of 0 accepts a cached file of any age. The JSON task starts only when no cached
		// file loads, and its result is neither cached nor retried on failure.
		if (!loadCachedFile(0L)) {
			JsonDownloadTask task = new JsonDownloadTask(new UrlSource("selrelin/selrelin.json"), new LoadCallback() {
				@Override
				public final void onResponse(String result) {
					loadFromJson(result);
				}

				@Override
				public final void onFailure() {
				}
			}, fragment.getActivity());
			task.execute(new Void[0]);
			this.task = task;
		}
	}

	public final boolean loadCachedFile(long lastModifiedLimit) {
		try {
			File file = new File(getCacheDirectory(fragment.getActivity()), "selrelin.json");
			// The file must be strictly newer than the limit to be used.
			if (!file.exists() || file.lastModified() <= lastModifiedLimit) {
				return false;
			}
			String fileString = AppUtils.readFile(file);
			if (!TextUtils.isEmpty(fileString)) {
				boolean loaded = loadFromJson(fileString);
				if (loaded) {
					return true;
				}
				// Content that loadFromJson rejects is deleted so it is not read again; empty
				// content is left in place.
				file.delete();
				return loaded;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public final boolean isActive() {
		return fragment.getActivity() != null && !fragment.getActivity().isFinishing();
	}

	// Puts the sections that contain this app first
	public final class AppOrderComparator implements Comparator {
		public String packageName;

		AppOrderComparator() {
			packageName = fragment.getActivity().getPackageName();
		}

		@Override
		public final int compare(Object obj1, Object obj2) {
			PromoSection section1 = (PromoSection) obj1;
			PromoSection section2 = (PromoSection) obj2;
			boolean hasApp1 = section1.hasApp(packageName);
			boolean hasApp2 = section2.hasApp(packageName);
			if (hasApp1 == hasApp2) {
				return 0;
			}
			return hasApp1 ? -1 : 1;
		}
	}
}
