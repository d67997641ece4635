/*
 * Handles the result of a version check: when a changelog arrives, it shows an InfoDialog
 * comparing the installed version name with the newer one, followed by the changelog text. The
 * label on the dialog's positive button depends on whether the newer version carries a download
 * link. The other three callbacks do nothing. The received version is also stored in a static
 * field, so it outlives the handler instance.
 */
package app.appupdate;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.changelog.LatestVersion;
import app.changelog.VersionCallback;
import app.res.ids.StringKeys;
import app.ui.InfoDialog;
import app.util.AppUtils;

public final class AppVersionHandler implements VersionCallback {
  public FragmentActivity activity;
  /**
   * Shared by all instances; holds the version most recently passed to onChangelogReady and is
   * overwritten on each call.
   */
  public static LatestVersion latestVersion;

  public AppVersionHandler(FragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChangelogReady(LatestVersion latestVersion) {
    AppVersionHandler.latestVersion = latestVersion;

    String title   = activity.getString(StringKeys.cx_appVersionUtils_NewAppVersionAvailable);
    // Three lines result, for example "<current label> 1.2", then "<new label> 1.3", then the
    // changelog text.
    String message = activity.getString(StringKeys.cx_appVersionUtils_CurrentAppVersion) + " " + AppUtils.getVersionInfo(activity).versionName + "\n"
        + activity.getString(StringKeys.cx_appVersionUtils_NewAppVersion) + " " + latestVersion.versionName + "\n"
        + latestVersion.changeLog;
    // A null or empty link selects the market label and tag "x"; otherwise the download label and
    // tag "z" are used.
    if(TextUtils.isEmpty(latestVersion.link)) {
      try {
        InfoDialog infoDialog = InfoDialog.newInstance(title, message);
        infoDialog.positiveText = activity.getString(StringKeys.cx_appVersionUtils_GoToMarket);
        infoDialog.show(activity.getSupportFragmentManager(), "x");
      }
      catch(Exception e) {
        // Any exception from building or showing the dialog is only printed, so a failed dialog
        // never reaches the caller.
        e.printStackTrace();
      }
    }
    else {
      try {
        InfoDialog infoDialog = InfoDialog.newInstance(title, message);
        infoDialog.positiveText = activity.getString(StringKeys.cx_appVersionUtils_Download);
        infoDialog.show(activity.getSupportFragmentManager(), "z");
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onNoUpdate() {

  }

  @Override
  public void onUpdateAvailable() {

  }

  @Override
  public void onDismiss() {

  }
}
