/*
 * Shows an update dialog when a newer app version is reported. The title and message are built
 * from the installed version name, the new version name and its changelog. The dialog tag depends
 * on whether the version has a download link, and DialogResultHandler acts on that tag. The
 * reported version is kept in a static field so that handler can later read its download link. The
 * failure, skip and accept callbacks do nothing.
 */
package com.drabedex.a6w.update;

import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.update.UpdateListener;
import com.drabedex.utils.update.VersionInfo;
import com.drabedex.utils.update.VersionUtils;

public final class AppVersionDialogListener implements UpdateListener {

    // Constructor
    public AppVersionDialogListener(FragmentActivity activity)
    {
        this.activity = activity;
    }


    // Members
    public FragmentActivity activity;
    /**
     * Static, so one value is shared by every instance. It is overwritten on each onVersionChecked
     * call, and DialogResultHandler reads it for the "z" tag, falling back to the saved version
     * while it is still null.
     */
    static VersionInfo latestVersion;


    // UpdateListener
    @Override
    public final void onVersionChecked(VersionInfo versionInfo) {
        // Stored before the dialog is built, so the version is cached even if showing the dialog
        // throws below.
        latestVersion = versionInfo;
        String title =
                activity.getString(AppResources.Strings.appVersionUtils_NewAppVersionAvailable);
        String message = activity.getString(
                AppResources.Strings.appVersionUtils_CurrentAppVersion) + " " + VersionUtils.getInstalledVersion(activity).versionName + "\n"
                + activity.getString(
                        AppResources.Strings.appVersionUtils_NewAppVersion) + " " + versionInfo.versionName + "\n" + versionInfo.changeLog;
        // An empty or null link gives tag "x", which DialogResultHandler answers by opening the
        // store listing. Any other link gives tag "z", which starts an APK download from
        // versionInfo.link.
        if (TextUtils.isEmpty(versionInfo.link)) {
            try {
                SimpleAlertDialog d = SimpleAlertDialog.create(title, message);
                d.negativeText =
                        activity.getString(AppResources.Strings.appVersionUtils_GoToMarket);

                // The tag is how DialogResultHandler.onBooleanResult tells which action to take,
                // so it must match a branch there.
                d.show(activity.getSupportFragmentManager(), "x");
            } catch (Exception ignored) {
                // A failure to show, for example on a fragment manager whose state is already
                // saved, is only printed and no dialog appears.
                ignored.printStackTrace();
            }
        } else {
            try {
                SimpleAlertDialog d = SimpleAlertDialog.create(title, message);
                d.negativeText =
                        activity.getString(AppResources.Strings.appVersionUtils_Download);

                d.show(activity.getSupportFragmentManager(), "z");
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    @Override
    public final void onUpdateFailed() {

    }

    @Override
    public final void onUpdateSkipped() {

    }

    @Override
    public final void onUpdateAccepted() {

    }
}
