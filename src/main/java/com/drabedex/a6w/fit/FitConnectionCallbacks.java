/*
 * Connection callbacks for FitClient's GoogleApiClient: on connect, a waiting sync task, if any,
 * is passed to FitClient's single-thread executor through a FitSyncRunnable.
 */
package com.drabedex.a6w.fit;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

final class FitConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks
{
    final FitClient outer;

    FitConnectionCallbacks(FitClient outer)
    {
        this.outer = outer;
    }

    @Override public final void onConnected(Bundle bundle)
    {
        if (outer.pendingConnect != null)
        {
            outer.executor.execute(new FitSyncRunnable(outer));
        }

    }

    @Override public final void onConnectionSuspended(int i)
    {
        // A suspended connection is not handled.
    }
}
