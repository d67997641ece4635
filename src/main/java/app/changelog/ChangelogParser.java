/*
 * Handles the downloaded changelog JSON once a newer version is known. It joins the name and text
 * of each entry whose code is above the installed app's, writes that text into the shared
 * LatestVersion, saves it when non-empty, and passes the object to the listener. On a load failure
 * the text is emptied and the listener is still called.
 */
package app.changelog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.AppUtils;

import loader.LoadCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChangelogParser implements LoadCallback {

	public LatestVersion latestVersion;



	public ChangelogParser(String basePath, LatestVersion latestVersion, VersionCallback listener, Context context) {
		this.listener = listener;
		this.context = context;
		this.latestVersion = latestVersion;
	}

    public VersionCallback listener;
    public Context context;

	@Override
	public void onResponse(String json) {

		// This is an alias and not a copy, so setting the text below changes the caller's
		// LatestVersion.
		LatestVersion changelog = latestVersion;
		LatestVersion currentApkVersion = AppUtils.getVersionInfo(context);
		StringBuilder changelogText = new StringBuilder();

		try {
			JSONObject array = new JSONObject(json);
			JSONArray jsonArray = array.getJSONArray("versions");
			for (int i = 0; i < jsonArray.length(); i++) {
				// A malformed entry is logged and skipped, and the remaining entries are still
				// read.
				try {
					JSONObject o = jsonArray.getJSONObject(i);
					if (o.getInt("versionCode") > currentApkVersion.versionCode) {
						// With installed code 10 and entries 11 and 12 in that order, the result
						// is "\n\nname11\ntext11\n\nname12\ntext12", which begins with blank
						// lines.
						changelogText.append("\n\n" + o.getString("versionName") + "\n" + o.getString("changeLog"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		changelog.changeLog = changelogText.toString();

		// The text is empty when no entry is newer or parsing failed, and in that case the stored
		// value is left as it was.
		if (!TextUtils.isEmpty(latestVersion.changeLog)) {
            saveSeenChangelog(context, latestVersion.changeLog);
		}
		listener.onChangelogReady(latestVersion);
	}

    private void saveSeenChangelog(Context context, String changeLog) {
        if (!TextUtils.isEmpty(changeLog)) {
            SharedPreferences sp = context.getSharedPreferences("cxappver", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("c", changeLog);
            editor.commit();
        }
    }

	@Override
	public void onFailure() {
		latestVersion.changeLog = "";
		listener.onChangelogReady(latestVersion);
	}
}
