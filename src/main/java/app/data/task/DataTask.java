package app.data.task;

import app.data.DataEvent;
import app.data.DataEventListener;
import app.tasks2.Task2;

import com.drabedex.a6w.database.service.DataServiceHandler;

/**
 * Hands one service event to the listeners the client holds in items; it runs on the client's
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
        }
    }
}
