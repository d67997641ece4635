/*
 * Adapts query listener events to a Presenter: a request starting shows it, and its result first
 * dismisses it and then passes the value to onValue. Completion and handle do nothing and are
 * final, so subclasses supply only onValue.
 */
package com.drabedex.utils.task.impl;

import com.drabedex.android.callbacks.Presenter;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.utils.task.Query;

public abstract class TaskAdapter<P, T> implements Query.Listener<P, T> {
    public TaskAdapter(Presenter target) {
        this.target = target;
    }

    private Presenter target;

    public abstract void onValue(T value);

    @Override
    public final void onQueryResult(CancellableRequest<P, T> request, T result) {
        target.dismiss(request);
        onValue(result);
    }

    @Override
    public final void onQuery(CancellableRequest<P, T> request) {
        target.show(request);
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void handle(P p, T t) {

    }
}
