// Stand-in for a Play Core in-app update internal (the update manager built from its parts).
package com.google.android.play.core.appupdate;

import android.content.Context;

public class f_2 {
    public final m_2 service;
    public final e_2 info;
    public final Context context;

    public f_2(m_2 service, e_2 info, Context context) {
        this.service = service;
        this.info = info;
        this.context = context;
    }
}
