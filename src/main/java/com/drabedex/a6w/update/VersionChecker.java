/*
 * Decides whether to query the version-check URL or reuse the saved result, and reports the
 * outcome to the listener. Without a network, the listener gets onUpdateSkipped and nothing else
 * runs. Unless checkNow is set, a check within three days of the last one reuses the saved version
 * and reminds at most once every three days. A forced check, an expired window or a missing saved
 * version starts a network check.
 */
package com.drabedex.a6w.update;

import android.content.Context;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.integrity.NetworkUtils;
import com.drabedex.utils.appversion.NoLatestVersionAvailableException;
import com.drabedex.utils.update.UpdateChecker;
import com.drabedex.utils.update.UpdateListener;
import com.drabedex.utils.update.VersionInfo;
import com.drabedex.utils.update.VersionUtils;

public final class VersionChecker {
    public static void checkForUpdate(final boolean checkNow, UpdateListener listener, Context context)
    {
        String url = SystemHelper.getText(AppResources.Strings.versionCheckUrl, context);
        UpdateChecker updateChecker = new UpdateChecker(url, listener, context);

        if(!NetworkUtils.isNetworkAvailable(updateChecker.context))
        {
            updateChecker.listener.onUpdateSkipped();
            return;
        }

        // Within three days of the last check, use the saved version instead of checking again
        if (!checkNow && System.currentTimeMillis() <= (UpdateChecker.getLastCheckTime(updateChecker.context) + (long) 259200000)) {
            try {
                VersionInfo savedVersion = UpdateChecker.loadSavedVersion(updateChecker.context);

                // 259200000 ms is 3 × 24 × 3600 × 1000, three days. Reminders have their own
                // timer: a reminder on day 0 blocks the next until after day 3, even though the
                // saved version stays outdated.
                if (!VersionUtils.isUpToDate(savedVersion, updateChecker.context) &&
                        System.currentTimeMillis() > UpdateChecker.getLastRemindTime(updateChecker.context) + (long) 259200000) {
                    // The remind time is saved before notifying, so the throttle holds even if the
                    // listener throws.
                    UpdateChecker.saveRemindTime(updateChecker.context);
                    updateChecker.listener.onVersionChecked(savedVersion);
                } else {
                    updateChecker.listener.onUpdateAccepted();
                }
            } catch (NoLatestVersionAvailableException e) {
                // No saved version exists, so a network check is needed even inside the three-day
                // window.
                updateChecker.startCheck();
            }
        } else {
            updateChecker.startCheck();
        }
    }
}
