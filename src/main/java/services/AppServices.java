package services;

import android.content.Context;

import app.strings.Store;
import app.update.AppDependencies;

/**
 * The application's shared services, from the dependencies BaseApplication hands over at start.
 * Only the members called so far: the application context (DatabaseHelper.getDefault reopens the
 * helper with it) and the string store.
 */
public final class AppServices {
    private static AppServices instance;
    private final AppDependencies dependencies;
    private final ServiceCache cache = new ServiceCache();

    private AppServices(AppDependencies dependencies) {
        this.dependencies = dependencies;
    }

    public static void init(AppDependencies dependencies) {
        instance = new AppServices(dependencies);
    }

    public static AppServices getInstance() {
        return instance;
    }

    public Context getContext() {
        return dependencies.getContext();
    }

    public ServiceCache getCache() {
        return cache;
    }

    public Store getStore() {
        return dependencies.getStore();
    }
}
