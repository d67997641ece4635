package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataUpdateRequest;

/**
 * Stand-in for Google Fit's history API (play-services-fitness, not served): the insert and update the history
 * sync calls.
 */
public interface HistoryApi {
    PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet);

    PendingResult<Status> updateData(GoogleApiClient client, DataUpdateRequest request);
}
