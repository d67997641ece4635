/*
 * Adapts a two-argument ResultCallback to DialogResultListener by dropping the tag and forwarding
 * the param and result unchanged.
 */
package app.dialog;

public final class CallbackAdapter implements DialogResultListener
{
    public final ResultCallback callback;

    public CallbackAdapter(ResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onDialogResult(DialogTag tag, Object param, Object result)
    {
        callback.onResult(param, result);
    }
}
