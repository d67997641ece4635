/*
 * Adapts Requester.Observer for callers that only need finished results: onEvent and onStart are
 * sealed no-ops, and success or failure first dismisses the progress view for that task when one
 * is set.
 */
package app.progress;

import com.drabedex.view.progressable.ProgressableLayout;

import app.callback.ProgressView;
import app.loader.Requester;
import app.tasks.api.TaskListener;

public abstract class ProgressableCallback<P,T> implements Requester.Observer<P,T>
{
  public ProgressView layout;

  public ProgressableCallback(ProgressableLayout layout)
  {
    this.layout = layout;
  }

  /** Use onResult(). */
  @Override
  public final void onEvent(P parameters, T result) {}

  /** Use onResult(). */
  @Override
  public final void onStart() {}


  @Override
  public final void onSuccess(TaskListener<P, T> task, P parameters, T result)
  {
    if(layout != null)
      layout.dismiss(task);

    // Called after the dismissal; failures never reach onResult.
    onResult(parameters, result);
  }

  public abstract void onResult(P parameters, T result);


  @Override
  public final void onFailure(TaskListener<P, T> task)
  {
    if(layout != null)
      layout.dismiss(task);
  }
}
