// Stand-in for a Play Core in-app update internal (the update info source of the manager).
package com.google.android.play.core.appupdate;

import android.content.Context;

public class e_2 {
    public e_2() {
    }

    public e_2(Context context) {
    }
}
