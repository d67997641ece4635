package app.data;

import android.content.Context;

import app.intent.ActivityResultDispatcher;
import app.intent.ResultTarget;
import app.sync.HistorySyncTask;

/**
 * The data service's link to an outside data connection: the events it produces go to the
 * listener, and the activity results its connection asks for come back through resource, the
 * dispatcher's request, which onDestroy releases.
 */
public final class DataConnector {
    public final Context context;
    public final DataEventListener listener;
    public final ResultTarget resource;

    public DataConnector(Context context, ActivityResultDispatcher dispatcher, DataEventListener listener) {
        this.context = context;
        this.listener = listener;
        this.resource = dispatcher.getRequest();
    }

    /**
     * Runs the sync and hands its result to the listener.
     */
    public final void submit(HistorySyncTask task) {
        listener.onEvent(task.sync());
    }
}
