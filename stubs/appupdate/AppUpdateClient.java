// Stand-in for the Play Core in-app update client that wraps the update manager.
package appupdate;

import android.content.Context;

public class AppUpdateClient {
    public final Context context;
    public final AppUpdateManagerImpl manager;

    public AppUpdateClient(Context context, AppUpdateManagerImpl manager) {
        this.context = context;
        this.manager = manager;
    }
}
