package com.drabedex.a6w.database.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Robolectric binds no service by itself: this creates the app's data service and hands its binder
 * to every bindService call for it, as the system would.
 */
public final class DataServiceBinding {
    public static ServiceController<DataService> bind() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DataService> service = Robolectric.buildService(DataService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class), service.get().onBind(new Intent()));
        return service;
    }
}
