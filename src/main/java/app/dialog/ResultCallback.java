/*
 * Typed callback receiving a dialog's parameter and its result.
 */
package app.dialog;

public interface ResultCallback<Param, Result>
{
    void onResult(Param param, Result result);
}
