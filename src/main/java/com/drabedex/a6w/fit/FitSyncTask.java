/*
 * Work run against a connected client that returns its outcome as a DataEvent.
 */
package com.drabedex.a6w.fit;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import app.data.DataEvent;

public interface FitSyncTask
{
    DataEvent syncWithFit(Context context, GoogleApiClient client);
}
