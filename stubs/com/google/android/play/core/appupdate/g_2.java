// Stand-in for a Play Core in-app update internal (the module holding the app context, b.a).
package com.google.android.play.core.appupdate;

import android.content.Context;

public class g_2 {
    public Holder b = new Holder();

    public static class Holder {
        public Context a;
    }
}
