// Stand-in for a Google Mobile Ads SDK internal class (its error log), reached only from SDK code that
// the build merged into android.support.v4.media.b_2 (method l).
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzdw {
    public static void zze(String tag, String message) {
        Log.e(tag, message);
    }
}
