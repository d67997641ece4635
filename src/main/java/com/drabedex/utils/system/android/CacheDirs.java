/*
 * Resolves a cache directory path through four fallbacks in turn and always returns a non-empty
 * string. The directory itself is never created here.
 */
package com.drabedex.utils.system.android;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class CacheDirs {
    public static String getCacheDirectory(Context context) {
        String r = null;
        // First choice is the app's external cache dir. It is used only when storage is mounted or
        // not removable, and the dir is non-null with a non-empty path.
        if (("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
            && context.getExternalCacheDir() != null && !TextUtils.isEmpty(context.getExternalCacheDir().getPath())) {
            r = context.getExternalCacheDir().getPath();
        }

        if (TextUtils.isEmpty(r)) {
            // Second choice is the internal cache dir, under the same non-null and non-empty
            // checks.
            if (context.getCacheDir() != null && !TextUtils.isEmpty(context.getCacheDir().getPath()))
                r = context.getCacheDir().getPath();
        }
        if (TextUtils.isEmpty(r)) {
            // Third choice builds the external path by hand, e.g. <external
            // root>/Android/data/com.drabedex.alarmclock/cache. A failure is printed and the last
            // fallback is used.
            if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                try {
                    r = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator + "Android" + File.separator + "data"
                        + File.separator + context.getPackageName() + File.separator + "cache";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (TextUtils.isEmpty(r)) {
            // Last resort is a fixed path built only from the package name, e.g.
            // /data/data/com.drabedex.alarmclock/cache.
            r = File.separator + "data"
                + File.separator + "data"
                + File.separator + context.getPackageName()
                + File.separator + "cache";
        }

        return r;
    }
}
