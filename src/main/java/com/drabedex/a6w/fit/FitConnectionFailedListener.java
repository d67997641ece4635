/*
 * Handles a failed GoogleApiClient connection for FitClient. A resolvable failure launches its
 * resolution intent through FitClient.activityResults, whose listener then reconnects or reports
 * an error. Any other failure goes straight to the result listener with the result's code and
 * message.
 */
package com.drabedex.a6w.fit;

import android.app.PendingIntent;
import android.content.IntentSender;
import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import app.data.DataEvent;

final class FitConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener
{
    final FitClient outer;

    FitConnectionFailedListener(FitClient outer)
    {
        this.outer = outer;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result)
    {
        if (result.hasResolution())
        {
            // Start the resolution of the connection error
            try
            {
                PendingIntent pit = result.getResolution();
                outer.activityResults.send(pit.getIntentSender());
            }
            catch (IntentSender.SendIntentException e)
            {

            }
        }
        else
        {
            outer.deliverResult(DataEvent.error(result.getErrorMessage(), result.getErrorCode()));
        }
    }
}
