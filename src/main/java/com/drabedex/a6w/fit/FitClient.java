/*
 * Runs a sync task against the Fitness API, first connecting a GoogleApiClient when one is not
 * already connected. When the client is connected, connect() runs the task on the calling thread
 * and hands its DataEvent to the result listener. Otherwise it stores the task in pendingConnect,
 * builds the client on first use, and starts connecting. FitConnectionCallbacks later runs the
 * stored task on the executor, while FitConnectionFailedListener either launches a resolution
 * through activityResults or reports the error.
 */
package com.drabedex.a6w.fit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.data.DataEvent;
import com.drabedex.a6w.config.AppConfig;
import com.drabedex.android.app.intent.ActivityResultListener;
import com.drabedex.android.app.intent.IntentRequest;
import com.drabedex.android.app.intent.RequestProvider;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FitClient
{
    static final String logTag = AppConfig.prefix + "_FitClient";
    /**
     * One worker thread, so tasks started from onConnected run one at a time and their blocking
     * waits stay off the callback thread.
     */
    final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Null until the first connect(); after that the same client and its callbacks are reused.
     */
    public GoogleApiClient client = null;
    private FitResultListener resultListener;
    /**
     * Set by connect() before connecting and cleared by FitSyncRunnable; a second connect() before
     * the connection completes replaces the first task.
     */
    FitSyncTask pendingConnect;
    Context context;
    private RequestProvider activityIntentHandler;

    public final IntentRequest activityResults;

    public FitClient(Context context, RequestProvider activityIntentHandler, FitResultListener resultListener)
    {
        this.context = context;
        this.activityIntentHandler = activityIntentHandler;
        this.resultListener = resultListener;


        activityResults = activityIntentHandler.createRequest();
        activityResults.setListener(new ActivityResultListener()
        {
            @Override
            public final boolean onActivityResult(int requestCode, int resultCode, Intent data)
            {
                // Only this request code is acted on, but true is returned for every request code.
                if (requestCode == 6235)
                {
                    if (resultCode == Activity.RESULT_OK)
                    {
                        // Reconnecting leaves pendingConnect set, so onConnected runs the waiting
                        // task.
                        if (client != null)
                        {
                            try
                            {
                                client.connect();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                // A failed reconnect is reported with the same error event as a
                                // cancelled resolution.
                                deliverResult(DataEvent.error(null, 17));
                            }
                        }
                    }
                    else if (resultCode == Activity.RESULT_CANCELED)
                    {
                        deliverResult(DataEvent.error(null, 17));
                    }
                }
                return true;
            }
        });
    }


    /**
     * Called from the caller's thread, the executor thread or a callback, so the listener may run
     * on any of these; with no listener the result is dropped.
     */
    public final void deliverResult(DataEvent result)
    {
        if (resultListener != null)
            resultListener.onResult(result);
    }

    public final void connect(FitSyncTask fitSyncTask)
    {
        if (client != null && client.isConnected())
        {
            DataEvent result = fitSyncTask.syncWithFit(context, client);
            deliverResult(result);
        }
        else
        {
            // Stored before connecting so onConnected can find it.
            pendingConnect = fitSyncTask;

            if (client == null)
            {
                // Create the Google API Client
                client = new GoogleApiClient.Builder(context)
                        .addApi(Fitness.SESSIONS_API)
                        .addApi(Fitness.HISTORY_API)
                        .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.write"))
                        .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                        .addConnectionCallbacks(new FitConnectionCallbacks(this))
                        .addOnConnectionFailedListener(new FitConnectionFailedListener(this))
                        .build();
            }

            client.connect();
        }
    }
}
