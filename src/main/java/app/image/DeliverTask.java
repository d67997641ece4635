/*
 * Runnable that hands a finished bitmap to the request's target on the thread that runs it. It
 * does nothing if the loader has closed or the task was superseded, and otherwise reports success
 * to the task's listener.
 */
package app.image;

import android.graphics.Bitmap;

public final class DeliverTask implements Runnable
{
    public final ImageTask task;
    public final Bitmap bitmap;

    public DeliverTask(final Bitmap bitmap, final ImageTask task) {
        this.task = task;
        this.bitmap = bitmap;
    }
    
    @Override
    public final void run() {
        final ImageTask task = this.task;
        if (task.loader.closed) {
            return;
        }
        if (task.isSuperseded()) {
            return;
        }
        // A null bitmap skips the target, but the listener still gets onSuccess.
        if (this.bitmap != null) {
            final ImageCallback target = this.task.request.target;
            target.onBitmapReady(this.task.source, this.bitmap);
        }
        final ImageTask.ImageTaskListener listener = this.task.listener;
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
