/*
 * The task listener contract: the requester and callback interfaces, plus a cancel operation.
 */
package app.tasks.api;

import app.dispatch.Callback;
import app.loader.Requester;

public interface TaskListener<Param, Result> extends Requester<Param, Result>, Callback {

    @Deprecated
    void cancel();
}
