/*
 * Applies the app's own open and close animation pairs to an activity switch.
 */
package com.drabedex.utils.system.android.transition;

import android.app.Activity;

public final class ActivityTransitions {
    public static void applyCloseTransition(Activity ex) {
        // overridePendingTransition affects the switch started by the preceding startActivity or
        // finish, so it must be called right after them.
        ex.overridePendingTransition(com.drabedex.utils.resources.ResourceIds.AnimIds.activity_close_enter, com.drabedex.utils.resources.ResourceIds.AnimIds.activity_close_exit);
    }

    public static void applyOpenTransition(Activity ex) {
        ex.overridePendingTransition(com.drabedex.utils.resources.ResourceIds.AnimIds.activity_open_enter, com.drabedex.utils.resources.ResourceIds.AnimIds.activity_open_exit);
    }
}
