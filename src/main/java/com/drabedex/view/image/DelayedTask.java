/*
 * Runs a wrapped task on the calling thread after a 500 ms pause; if the sleep is interrupted, the
 * wait ends early and the task still runs.
 */
package com.drabedex.view.image;

final class DelayedTask implements Runnable
{
  final ImageLoader2 loader;
  final int delayMillis;
  final Runnable     task;

  DelayedTask(ImageLoader2 loader, Runnable runnable)
  {
    this.loader = loader;
    this.delayMillis = 500;
    this.task = runnable;
  }

  @Override
  public final void run()
  {
    try
    {
      Thread.sleep(delayMillis);
    }
    catch (InterruptedException e)
    {
      // ignore
    }
    task.run();
  }
}
