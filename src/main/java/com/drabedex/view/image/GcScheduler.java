/*
 * Requests garbage collections after a delay through a Handler, cancelling any pending request
 * first so that a burst of calls collapses into one collection.
 */
package com.drabedex.view.image;

import android.os.Handler;
import android.os.Message;

public final class GcScheduler
{
    /**
     * The Handler is bound to the Looper of the thread that constructs this object, and every
     * message, whatever its code, runs a collection.
     */
    Handler handler = new Handler()
    {
        @Override public final void handleMessage(Message msg)
        {
            Runtime.getRuntime().gc();
        }
    };
    private static GcScheduler instance;

    public GcScheduler()
    {
        instance = this;
    }

    public final void scheduleGc()
    {
        handler.removeMessages(1);
        handler.removeMessages(2);

        handler.sendEmptyMessageDelayed(2, 1000L);
    }

    public static GcScheduler getInstance()
    {
        if (instance == null) instance = new GcScheduler();

        return instance;
    }

    public final void scheduleQuickGc()
    {
        handler.removeMessages(1);
        handler.removeMessages(2);

        handler.sendEmptyMessageDelayed(1, 500L);
    }
}
