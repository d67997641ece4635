/*
 * Checks a server for a newer build. startCheck fetches baseUrl plus "appversion.txt", and
 * onFetched parses it into a VersionInfo and compares it with the installed version. For a newer
 * version it starts a second fetch for a changelog chosen by locale, handled by ChangelogListener,
 * and saves the version details and timestamps to VersionPrefs. The listener gets onUpdateFailed
 * for an empty or not-newer response, onUpdateSkipped when the fetch fails, and onUpdateFound
 * later through ChangelogListener. loadSavedVersion reads the saved record back.
 */
package com.drabedex.utils.update;

import android.content.Context;

import com.drabedex.utils.appversion.NoLatestVersionAvailableException;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drabedex.download.NewsFetchCallback;
import com.drabedex.download.UrlFetchTask;

import java.util.Locale;

public final class UpdateChecker implements NewsFetchCallback
{
    private static String versionFileName = "appversion.txt";
    String baseUrl;
        
    public Context context;
    public UpdateListener listener;
    
    public UpdateChecker(String url, UpdateListener listener, Context context)
    {
        this.baseUrl = url;
        this.context = context;
        this.listener = listener;
    }
    
    public final void startCheck()
    {
        // File names are appended directly to baseUrl, so baseUrl has to end with a separator.
        UrlFetchTask fetcher = new UrlFetchTask(baseUrl + versionFileName, this, context);
        fetcher.setConnectTimeout(3000);
        fetcher.setReadTimeout(5000);
        fetcher.execute(new Void[] { });
    }

    @Override
    public final void onFetched(String versionDataStr)
    {
        if(TextUtils.isEmpty(versionDataStr))
            listener.onUpdateFailed();
        else
        {
            // VersionInfo swallows parse errors, so malformed JSON gives versionCode 0, which
            // isNotNewer treats as not newer, leading to onUpdateFailed.
            VersionInfo newVersion = new VersionInfo(versionDataStr.trim());
            if(!VersionUtils.isNotNewer(newVersion, context))
            {
                ChangelogListener changelogListener = new ChangelogListener(baseUrl, newVersion, listener, context);
                
                String changelogUrl = baseUrl;
                Locale locale = Locale.getDefault();
                // Polish locales get changelog_pl.txt; every other language gets changelog_en.txt.
                if(locale.getLanguage() != null && "pl".equalsIgnoreCase(locale.getLanguage()))
                    changelogUrl += "changelog_pl.txt";
                else
                    changelogUrl += "changelog_en.txt";
                
                UrlFetchTask changelogFetcher = new UrlFetchTask(changelogUrl, changelogListener, changelogListener.context);
                changelogFetcher.setConnectTimeout(3000);
                changelogFetcher.setReadTimeout(5000);
                changelogFetcher.execute(new Void[] { });            
                
                // Saved only when both code and name are present; the changelog is cleared so a
                // stale text is not paired with the new version, and ChangelogListener fills it in
                // later.
                if(newVersion.versionCode != 0 && !TextUtils.isEmpty(newVersion.versionName))
                {
                    SharedPreferences.Editor editor = VersionPrefs.getPrefs(context).edit();
                    editor.putInt(VersionPrefs.Keys.versionCodeKey, newVersion.versionCode);
                    editor.putString(VersionPrefs.Keys.versionNameKey, newVersion.versionName);
                    editor.putString(VersionPrefs.Keys.changelogKey, "");
                    editor.putString(VersionPrefs.Keys.linkKey, newVersion.link);
                    editor.commit();
                }
                // Both timestamps are written only on this newer-version path.
                VersionPrefs.getPrefs(context).edit().putLong(VersionPrefs.Keys.lastCheckKey, System.currentTimeMillis()).commit();
                saveRemindTime(context);
            }
            else
                listener.onUpdateFailed();
        }
    }

    @Override
    public final void onFetchFailed()
    {
        listener.onUpdateSkipped();
    }      
    
    /**
     * Returns 0 if no check has ever found a newer version.
     */
    public static long getLastCheckTime(Context context) {
        return VersionPrefs.getPrefs(context).getLong(VersionPrefs.Keys.lastCheckKey, 0);
    }
    
    public static long getLastRemindTime(Context context) {
        return VersionPrefs.getPrefs(context).getLong(VersionPrefs.Keys.remindKey, 0);
    }
    
    public static void saveRemindTime(Context context) {
        VersionPrefs.getPrefs(context).edit().putLong(VersionPrefs.Keys.remindKey, System.currentTimeMillis()).commit();
    }
    
    /**
     * Throws when no code or name has been saved, for example before any check has found a newer
     * version.
     */
    public static VersionInfo loadSavedVersion(Context context) throws NoLatestVersionAvailableException
    {
        SharedPreferences prefs = VersionPrefs.getPrefs(context);
        String versionName = prefs.getString(VersionPrefs.Keys.versionNameKey, "");
        int versionCode = prefs.getInt(VersionPrefs.Keys.versionCodeKey, 0);
        String changeLog = prefs.getString(VersionPrefs.Keys.changelogKey, "");
        String link = prefs.getString(VersionPrefs.Keys.linkKey, "");
        
        if(versionCode == 0 || TextUtils.isEmpty(versionName))
        {
            throw new NoLatestVersionAvailableException();
        }
        else
        {
            return new VersionInfo(versionName, versionCode, changeLog, link);
        }
    }
}
