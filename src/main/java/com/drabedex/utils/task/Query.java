/*
 * A query is configured with withHandler and run with execute, both returning a Query so calls can
 * be chained. Listener extends the result handler with callbacks for a request starting, a
 * request's result and completion.
 */
package com.drabedex.utils.task;

import com.drabedex.database.request.CancellableRequest;

public interface Query<Param, Result> {
    interface ResultHandler<P, T> {
        void handle(P param, T result);
    }

    interface Listener<P, T> extends ResultHandler<P, T> {
        void onQueryResult(CancellableRequest<P, T> request, T result);

        void onQuery(CancellableRequest<P, T> request);

        void onComplete();

    }

    Query<Param, Result> withHandler(ResultHandler<Param, Result> handler);

    Query<Param, Result> execute(Param... params);
}
