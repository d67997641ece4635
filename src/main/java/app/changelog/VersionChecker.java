/*
 * Checks a remote base path for a newer app release. requestLatestVersion loads appversion.txt,
 * and onResponse parses the name, code and optional link from it and compares the code with the
 * installed version. When the remote code is higher, it starts a second load of a changelog chosen
 * by language, handled by ChangelogParser, and records the version along with check and dismiss
 * times in the "cxappver" preferences. Otherwise it reports no update. loadCachedVersion reads the
 * stored version back; ChangelogParser shares the same file and writes the text under key "c".
 */
package app.changelog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.AppUtils;

import com.drabedex.utils.appversion.NoLatestVersionAvailableException;

import loader.LoadCallback;
import loader.StringLoadTask;
import loader.UrlSource;

import java.util.Locale;

import org.json.JSONObject;

public final class VersionChecker implements LoadCallback {

	public String basePath;
    public Context context;

    public VersionChecker(String basePath, VersionCallback callback, Context context) {
		this.basePath = basePath;
		this.context = context;
		this.listener = callback;
    }

    public void requestLatestVersion() {
        // The file name is joined straight onto basePath, so basePath has to end with a path
        // separator.
        StringLoadTask stringLoader = new StringLoadTask(new UrlSource(basePath + "appversion.txt"), this, context);
        stringLoader.execute();
    }

    public VersionCallback listener;

    @Override
    public void onResponse(String json) {
        // A null or empty body counts as no update, not as a failure.
        if (TextUtils.isEmpty(json)) {
            listener.onNoUpdate();
            return;
        }
        String trimmedJson = json.trim();
        boolean noUpdate;
        LatestVersion latestVersion = new LatestVersion();

        // If parsing fails partway, versionCode stays 0, and the test below then treats the result
        // as no update.
        try {
            JSONObject array = new JSONObject(trimmedJson);
            latestVersion.versionName = array.getString("versionName");
            latestVersion.versionCode = array.getInt("versionCode");
            if (array.has("link")) {
                latestVersion.link = array.getString("link");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LatestVersion installedVersion = AppUtils.getVersionInfo(context);

        // Both codes must be positive, and the remote code must be strictly higher. Installed 10
        // with remote 12 gives an update; remote 10, remote 0 or an unknown installed code of 0
        // gives none.
        noUpdate = installedVersion.versionCode <= 0 || latestVersion.versionCode <= 0 || !(latestVersion.versionCode > installedVersion.versionCode);

        if (!noUpdate) {
            ChangelogParser changelogParser = new ChangelogParser(basePath, latestVersion, listener, context);
            // Polish changelog for a Polish locale, English otherwise
            Locale locale = Locale.getDefault();
            String changelogUrl = locale.getLanguage() != null && "pl".equalsIgnoreCase(locale.getLanguage())
                    ? basePath + "changelog_pl.json" : basePath + "changelog_en.json";
            // The parser was built with the same listener, so the changelog result reaches this
            // checker's caller through onChangelogReady.
            new StringLoadTask(new UrlSource(changelogUrl), changelogParser, changelogParser.context).execute();
            // These writes run right after the changelog load is started, and they do not wait for
            // it to finish.
            saveLatestVersionInfo(context, latestVersion);
            saveLastVersionCheckDate(context);
            saveLastUserDismissDate(context);
        } else {
            listener.onNoUpdate();
        }
    }

    @Override
    public void onFailure() {
        // A failed load leads to onDismiss, not onNoUpdate, so the caller can tell a network
        // failure apart from an up-to-date app.
        listener.onDismiss();
    }

    private static void saveLatestVersionInfo(Context context, LatestVersion latestVersion) {
        // Nothing is stored unless both code and name are present, which matches the test
        // loadCachedVersion uses.
        if (latestVersion.versionCode != 0 && !TextUtils.isEmpty(latestVersion.versionName)) {
            SharedPreferences sp = context.getSharedPreferences("cxappver", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("a", latestVersion.versionCode);
            editor.putString("b", latestVersion.versionName);
            // Clears any earlier changelog text; ChangelogParser writes the new text under the
            // same key when it has some.
            editor.putString("c", "");
            // The link is null when the JSON had no "link" key, and SharedPreferences treats
            // putString with null as a removal, so the cache then reads back "".
            editor.putString("e", latestVersion.link);
            editor.commit();
        }
    }

    protected static void saveLastUserDismissDate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cxappver", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as milliseconds since the epoch.
        editor.putLong("g", System.currentTimeMillis());
        editor.commit();
    }

    protected static void saveLastVersionCheckDate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cxappver", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("d", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Throws when no complete version was ever saved, that is when the code is 0 or the name is
     * empty.
     */
    public static LatestVersion loadCachedVersion(Context context) throws NoLatestVersionAvailableException {

        SharedPreferences sp = context.getSharedPreferences("cxappver", Context.MODE_PRIVATE);
        String storedVersion = sp.getString("b", "");
        int storedVersionCode = sp.getInt("a", 0);
        String storedVersionChangeLog = sp.getString("c", "");
        String storedVersionLink = sp.getString("e", "");

        if (storedVersionCode == 0 || TextUtils.isEmpty(storedVersion)) {
            throw new NoLatestVersionAvailableException();
        }

        LatestVersion latestVersion = new LatestVersion(storedVersion, storedVersionCode, storedVersionChangeLog, storedVersionLink);
        return latestVersion;
    }
}
