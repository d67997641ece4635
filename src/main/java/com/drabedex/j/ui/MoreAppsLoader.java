/*
 * Loads the more-apps JSON for a MoreAppsFragment and puts it on the fragment's RecyclerView as an
 * AppsAdapter. The text comes from a cache file, the download the fragment starts, or a bundled
 * resource, and every path ends in parseAndShow. parseAndShow checks the API version, parses,
 * reorders the groups and replaces the adapter. The fragment reads and writes paused, loadTask and
 * infoUrl directly, and paused together with isActive decide whether anything is shown. The
 * ImageDownloader uses the same cache folder as the JSON cache file.
 */
package com.drabedex.j.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.drabedex.download.DownloadTask;
import com.drabedex.download.ImageDownloader;
import com.drabedex.download.NewsFetchCallback;
import com.drabedex.download.ResourceDownloadTask;
import com.drabedex.j.model.AppGroup;
import com.drabedex.j.model.MoreAppsConfig;
import com.drabedex.utils.system.android.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MoreAppsLoader {
    public ImageDownloader cacheLoader;

    public MoreAppsLoader(MoreAppsFragment fragment){
        this.fragment              = fragment;
        this.cacheLoader           = new ImageDownloader(getCacheFolder(fragment.getActivity()));
    }

    /**
     * Returns true only when the cache is enabled, the file exists, is strictly newer than
     * minTimestamp, is non-empty, and is parsed and shown. Since parseAndShow also returns false
     * while paused or with no live activity, the file is deleted in those cases too. Any exception
     * is printed and counts as a miss.
     */
    final boolean loadCached(long minTimestamp){
        try{
            File cacheFile = getCacheFile();
            if(cacheEnabled && cacheFile.exists() && cacheFile.lastModified() > minTimestamp){
                String text = FileUtils.readFile(cacheFile);
                if(!TextUtils.isEmpty(text)){
                    boolean result = parseAndShow(text);
                    if(!result)
                        cacheFile.delete();
                    return result;
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fallback path. It tries a cache of any age first (minTimestamp 0), then the bundled
     * "selrelin/selrelin.json" resource. A failure there is ignored.
     */
    final void loadFromNetwork(){
        // Keeping the task in loadTask lets onPause cancel it like the network one.
        if(!loadCached(0)){
            loadTask = new ResourceDownloadTask("selrelin/selrelin.json", new NewsFetchCallback() {

                @Override
                public final void onSuccess(String text) {
                    // The result is ignored, since no further fallback exists; the progress bar
                    // stays as it was.
                    parseAndShow(text);
                }

                @Override
                public final void onFailure() {
                }

            },fragment.getActivity());
            ((ResourceDownloadTask)loadTask).execute();
        }
    }

    final boolean parseAndShow(String text){
        // Empty text, a missing or finishing activity, or the paused state all return false so
        // that callers fall back.
        if(!TextUtils.isEmpty(text) && isActive() && !paused){
            try{
                JSONObject jsonObject = new JSONObject(text);
                int fileVersion = jsonObject.getInt("api");
                // Files declaring an api above 1 are rejected; a missing "api" throws
                // JSONException, which is caught below.
                if(fileVersion > 1){
                    new StringBuilder("Illegal MoreApps fileApiVersion ").append(fileVersion).append(", max is 1");
                    return false;
                }
                MoreAppsConfig config = new MoreAppsConfig(jsonObject);
                // Collections.sort is stable, so groups that tie under the comparator keep their
                // JSON order.
                Collections.sort(config.groups, new GroupComparator());

                // The progress bar is hidden, a new adapter replaces any earlier one, and then
                // onAppClick receives it.
                fragment.progressBar.setVisibility(View.GONE);
                AppsAdapter adapter = new AppsAdapter(config, this, fragment.getActivity());
                fragment.recyclerView.setAdapter(adapter);
                fragment.onAppClick(adapter);
                return true;
            }
            catch(JSONException e){
                // Only JSONException is caught here; the false result sends callers to their
                // fallback or deletes the cache.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * getActivity is null while the fragment is detached, and a finishing activity should not
     * receive a new list.
     */
    final boolean isActive(){
        return fragment.getActivity() != null
                &&
                !fragment.getActivity().isFinishing();
    }

    final File getCacheFile(){
        return new File(getCacheFolder(fragment.getActivity()), "selrelin.json");
    }

    /**
     * Prefers the external cache when it exists and is writable, else internal cache. The
     * "more_drabedex" subfolder is created on demand.
     */
    private static File getCacheFolder(Context context){
        // The constructor calls this too; a failing mkdirs is not checked.
        File cacheFolder = context.getExternalCacheDir();
        if(cacheFolder == null || !cacheFolder.exists() || !cacheFolder.canWrite())
            cacheFolder = context.getCacheDir();
        cacheFolder = new File(cacheFolder, "more_drabedex");
        if(!cacheFolder.exists())
            cacheFolder.mkdirs();
        return cacheFolder;
    }

    public MoreAppsFragment fragment;
    DownloadTask loadTask;
    String      infoUrl = "https://www.apps-vendor.example/moreapps/info.json";
    boolean cacheDisabled;

    private boolean cacheEnabled = true;
    boolean paused = false;

    /** Puts the groups containing the current application first. */
    private final class GroupComparator implements Comparator {
        /**
         * The package name is read once, so the comparator must be built while the fragment has an
         * activity, which parseAndShow's isActive check ensures.
         */
        private GroupComparator() {
            super();
            packageName = null;
            packageName = fragment.getActivity().getPackageName();
        }

        @Override
        public final int compare(Object left, Object right) {
            AppGroup leftGroup = (AppGroup)left;
            AppGroup rightGroup = (AppGroup)right;

            boolean leftIs  = leftGroup.containsApp(packageName);
            boolean rightIs = rightGroup.containsApp(packageName);
            // Groups that both contain the package, or both lack it, compare equal.
            if(leftIs == rightIs) {
                return 0;
            }
            else if(leftIs) {
                return -1;
            }
            else {
                return 1;
            }
        }

        String packageName;
    }
}
