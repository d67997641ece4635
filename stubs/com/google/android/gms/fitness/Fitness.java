package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataUpdateRequest;

/**
 * Stand-in for Google Fit's entry point (com.google.android.gms:play-services-fitness, not served): the
 * sessions and history APIs that a real GoogleApiClient connects (their client is FitnessClient), and the
 * calls on them, which go to that client's queue as FitnessCalls. The two call fields are not final, so a
 * test can put its own fitness service in their place.
 */
public final class Fitness {
    public static final Api<Api.ApiOptions.NoOptions> SESSIONS_API = FitnessClient.api("Fitness.SESSIONS_API");
    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API = FitnessClient.api("Fitness.HISTORY_API");

    public static SessionsApi SessionsApi = (client, request) -> client.enqueue(new FitnessCall(SESSIONS_API, client, request));

    public static HistoryApi HistoryApi = new HistoryApi() {
        @Override
        public PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
            return client.enqueue(new FitnessCall(HISTORY_API, client, dataSet));
        }

        @Override
        public PendingResult<Status> updateData(GoogleApiClient client, DataUpdateRequest request) {
            return client.enqueue(new FitnessCall(HISTORY_API, client, request));
        }
    };
}
