/*
 * Holds the application context of whatever context is passed; both branches on type store the
 * same value.
 */
package app.settings2;

import android.content.Context;

public abstract class SettingsBase {
    public Context context;

    public SettingsBase(Context context, int type) {
        if (type != 1) {
            this.context = context.getApplicationContext();
            return;
        }
        this.context = context.getApplicationContext();
    }
}
