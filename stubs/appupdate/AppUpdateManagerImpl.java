// Stand-in for the Play Core in-app update manager implementation: it is built from its context
// and configuration and checks for no update (no store can be reached here).
package appupdate;

import android.content.Context;

import config.UpdateConfig;

public class AppUpdateManagerImpl {
    public final Context context;

    public AppUpdateManagerImpl(Context context, UpdateConfig first, UpdateConfig second) {
        this.context = context;
    }
}
