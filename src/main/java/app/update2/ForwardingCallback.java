/*
 * Adapts a ConsentCallback to ResultCallback<Boolean> by handing each Boolean result unchanged to
 * the wrapped callback.
 */
package app.update2;

import app.dispatch.ResultCallback;

import callback.ConsentCallback;

public final class ForwardingCallback implements ResultCallback<Boolean> {
    public final ResultCallback delegate;

    public ForwardingCallback(ConsentCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResult(Boolean result) {
        delegate.onResult(result);
    }
}
