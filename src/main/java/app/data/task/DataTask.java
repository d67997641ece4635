package app.data.task;

import app.data.DataEvent;
import app.data.DataEventListener;
import app.errors.ErrorInfo;
import app.errors.ErrorListener;
import app.tasks2.Task2;

import com.drabedex.a6w.database.service.DataServiceHandler;

/**
 * Hands one service event to the listeners the client holds in items, an error also to its error
 * listeners; it runs on the client's
 * handler, or later from its task queue.
 */
public final class DataTask extends Task2 {
    public final DataServiceHandler handler;
    public final DataEvent event;

    public DataTask(DataServiceHandler handler, DataEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public final void run() {
        for (Object item : handler.items) {
            if (item instanceof DataEventListener)
                ((DataEventListener) item).onEvent(event);
            // The screens listen for errors: a Google API error is type 3 with its code.
            else if (item instanceof ErrorListener && event.type != DataEvent.FitResultType.SUCCESS)
                ((ErrorListener) item).onError(new ErrorInfo(event.type == DataEvent.FitResultType.ERROR_GOOGLE_API ? 3 : 0, event.code, event.message));
        }
    }
}
