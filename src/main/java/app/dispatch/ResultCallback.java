/*
 * Single-method callback that receives one result of type T.
 */
package app.dispatch;

public interface ResultCallback<T>
{
    void onResult(T result);
}
