// Stand-in for a Google Mobile Ads SDK internal class (its error log with a cause), reached only from
// SDK code that the build merged into android.support.v4.media.b_2 (method c).
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzcho {
    public static void zzh(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
