/*
 * Receives the result of the changelog fetch that UpdateChecker starts for a newer version. It
 * keeps only the entries newer than the installed build and saves any non-empty text to
 * VersionPrefs. It then reports the VersionInfo through onUpdateFound, whether or not the fetch
 * succeeded.
 */
package com.drabedex.utils.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drabedex.download.NewsFetchCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChangelogListener implements NewsFetchCallback
{
	String baseUrl;
	Context context;
	
	private UpdateListener listener;
	private VersionInfo versionInfo;
	
	public ChangelogListener(String baseUrl, VersionInfo versionInfo, UpdateListener listener, Context context)
	{
		this.baseUrl = baseUrl;
		this.listener = listener;
		this.context = context;
		this.versionInfo = versionInfo;
	}
	
	@Override
	public final void onFetched(String changelog)
	{
		versionInfo.changeLog = buildChangelog(changelog);
		
		// An empty result, from a parse failure or from no newer entries, leaves the stored
		// changelog as it was.
		if(!TextUtils.isEmpty(versionInfo.changeLog))
		{
			SharedPreferences.Editor editor = VersionPrefs.getPrefs(context).edit();
			editor.putString(VersionPrefs.Keys.changelogKey, versionInfo.changeLog);
			editor.commit();
		}
        
		listener.onUpdateFound(versionInfo);
	}
	
	/**
	 * Expects an object with a "versions" array whose items hold versionCode, versionName and
	 * changeLog. With the installed code at 10 and entries 10, 11 and 12, only 11 and 12 are
	 * appended, in array order, each starting with a blank line. A malformed item is skipped, and
	 * a malformed root yields an empty string.
	 */
	private String buildChangelog(String changelogStr)
	{
	    VersionInfo installedVersion = VersionUtils.getInstalledVersion(context);
        StringBuilder changelog = new StringBuilder();
        
        try
        {
            JSONObject root = new JSONObject(changelogStr);
            JSONArray versionsList = root.getJSONArray("versions");
            for (int i = 0; i < versionsList.length(); i++)
            {
                try
                {
                    JSONObject versionData = versionsList.getJSONObject(i);
                    int versionCode = versionData.getInt("versionCode");
                    
                    if(versionCode > installedVersion.versionCode)
                    {
                        changelog.append("\n\n" + versionData.getString("versionName") + "\n" + versionData.getString("changeLog"));
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        
        return changelog.toString();
	}

	@Override
	public final void onFetchFailed()
	{
		// A failed fetch still reports the update, just without a changelog.
		listener.onUpdateFound(versionInfo);
	}
}
