/*
 * Runs FitClient's pending task with the connected client on the executor thread, delivers its
 * DataEvent, then clears the task.
 */
package com.drabedex.a6w.fit;

import app.data.DataEvent;

final class FitSyncRunnable implements Runnable
{
    final FitClient fitClient;

    FitSyncRunnable(FitClient fitClient)
    {
        this.fitClient = fitClient;
    }

    @Override
    public final void run()
    {
        DataEvent result = fitClient.pendingConnect.syncWithFit(fitClient.context, fitClient.client);
        fitClient.deliverResult(result);
        fitClient.pendingConnect = null;
    }
}
