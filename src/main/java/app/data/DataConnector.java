package app.data;

import android.content.Context;

import app.intent.ActivityResultDispatcher;
import app.intent.ResultTarget;
import app.sync.HistorySyncTask;

import com.drabedex.a6w.fit.FitClient;

/**
 * The data service's link to the fitness service: the tree's FitClient, whose connection answers
 * and sync results go to the listener as DataEvents; the activity results its connection asks for
 * come back through resource, the dispatcher's request, which onDestroy releases.
 */
public final class DataConnector extends FitClient {
    public final ResultTarget resource;

    public DataConnector(Context context, ActivityResultDispatcher dispatcher, DataEventListener listener) {
        super(context, dispatcher, listener::onEvent);
        this.resource = dispatcher.getRequest();
    }

    /**
     * Connects and runs the sync, or runs it at once on a connected client.
     */
    public final void submit(HistorySyncTask task) {
        connect(task);
    }
}
