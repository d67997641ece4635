/*
 * Starts loads that return a task handle and report results through a sink taking a parameter and
 * a result. Observer adds start, success and failure callbacks.
 */
package app.loader;

import app.tasks.api.TaskListener;
import app.tasks.api.TaskManager;

public interface Requester<Param, Result> {

    interface ResultSink<P, T> {
        void onEvent(P param, T result);
    }

    interface Observer<P, T> extends ResultSink<P, T> {
        void onStart();

        void onSuccess(TaskListener<P, T> taskListener, P param, T result);

        void onFailure(TaskListener<P, T> taskListener);
    }

    TaskManager.TaskHandle load(ResultSink<Param, Result> observer);

    TaskManager.TaskHandle loadAll(Object... input_tags);

}
