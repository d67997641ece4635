/*
 * Application base that, at process start, passes the subclass's dependency helper to AppServices
 * and stores a crash-report dimension read from a string resource.
 */
package com.drabedex.android.app;

import android.app.Application;

import baseresources.R;
import crash.CrashReporter;
import app.update.AppDependencies;
import services.AppServices;

public abstract class BaseApplication<Helper extends AppDependencies> extends Application {
    public abstract Helper getHelper();

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        AppServices.init(getHelper());
        CrashReporter.getInstance().putValue("Dimension", getString(R.cx_dimension));
    }
}
