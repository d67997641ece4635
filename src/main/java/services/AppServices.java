package services;

import android.content.Context;

/**
 * The application's shared services. Only the members the database layer calls: the
 * application context that DatabaseHelper.getDefault reopens the helper with.
 */
public final class AppServices {
    private static AppServices instance;
    private final Context context;

    private AppServices(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new AppServices(context);
    }

    public static AppServices getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
