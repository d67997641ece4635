// Stand-in for an AppLovin SDK internal class (its logger), reached only from AppLovin code that the
// build merged into android.support.v4.media.c_2 (method k).
package com.applovin.impl.sdk;

import android.util.Log;

public class v_2 {
    public void b(String tag, String message) {
        Log.d(tag, message);
    }
}
