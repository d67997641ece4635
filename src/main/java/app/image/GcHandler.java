/*
 * Handler where any message, whatever its content, triggers a garbage collection request.
 */
package app.image;

import android.os.Handler;
import android.os.Message;

public final class GcHandler extends Handler
{
    @Override
    public final void handleMessage(final Message message) {
        Runtime.getRuntime().gc();
    }
}
