package app.async;

import android.content.Context;

import app.tasks2.ProgressWorker;
import app.workout.data.WorkoutDatabaseHelper;

import com.drabedex.a6w.database.service.DataService;

/**
 * A task of the data service: ProviderService creates it by its class, hands it the service and
 * runs execute on the service's thread. Tasks override load, or execute itself.
 */
public abstract class AsyncLoader extends ProgressWorker<Object, Object, DataService, Object> {
    public AsyncLoader(int kind) {
    }

    @Override
    public Object execute(Object param) throws Exception {
        return load(param);
    }

    public Object load(Object data) throws Exception {
        return null;
    }

    public final Context getContext() {
        return service;
    }

    public final WorkoutDatabaseHelper getDbHelper() {
        return service.database;
    }
}
