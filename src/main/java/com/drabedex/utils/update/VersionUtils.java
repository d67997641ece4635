/*
 * Reads the installed app's version from the package manager and decides whether a remote version
 * is newer.
 */
package com.drabedex.utils.update;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class VersionUtils
{   
    /**
     * If the lookup fails, the result keeps versionCode 0 and an empty name.
     */
    public static VersionInfo getInstalledVersion(Context context)
    {
        VersionInfo installedVersionCode = new VersionInfo();
        
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            installedVersionCode.versionCode = info.versionCode;
            installedVersionCode.versionName = info.versionName;
        }
        catch(Exception e)
        {
        }
        
        return installedVersionCode;
    }

    /**
     * Returns true when either code is 0 or less, or when the remote code is not above the
     * installed one. With 12 installed, 12 gives true and 13 gives false; a failed parse or lookup
     * that leaves 0 gives true, so no update is offered.
     */
    public static boolean isNotNewer(VersionInfo newVersionInfo, Context context)
    {
        VersionInfo installedVersionInfo = getInstalledVersion(context);
        if (newVersionInfo.versionCode <= 0
                || installedVersionInfo.versionCode <= 0 
                || (newVersionInfo.versionCode <= installedVersionInfo.versionCode)) {
            return true;
        } else {
            return false;
        }
    }
}
