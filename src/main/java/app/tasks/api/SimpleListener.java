/*
 * An abstract observer base whose three lifecycle callbacks are final no-ops, so subclasses cannot
 * override them.
 */
package app.tasks.api;

import app.loader.Requester;

public abstract class SimpleListener<Param, Result, Progress> implements Requester.Observer<Param, Result> {
    @Override
    public final void onStart() {
    }

    @Deprecated
    @Override
    public final void onEvent(Param param, Result result) {
    }

    @Override
    public final void onFailure(TaskListener<Param, Result> requester) {
    }
}
