package com.drabedex.a6w.fit;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FitSyncTask
{
    /**
     * Gets a client; may run on FitClient's executor thread, so blocking calls are allowed there.
     */
    FitResult syncWithFit(Context context, GoogleApiClient client);
}
