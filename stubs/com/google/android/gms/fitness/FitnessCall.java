package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Stand-in for a Fitness API call (play-services-fitness, not served), queued on the real GoogleApiClient:
 * it keeps its request. The stand-in has no protocol to send it over the bound service, so it gets no answer
 * there and await ends with the client's own timeout.
 */
final class FitnessCall extends BaseImplementation.ApiMethodImpl<Status, FitnessClient> {
    final Object request;

    FitnessCall(Api<?> api, GoogleApiClient client, Object request) {
        super(api, client);
        this.request = request;
    }

    @Override
    protected Status createFailedResult(Status status) {
        return status;
    }

    @Override
    protected void doExecute(FitnessClient client) {
    }
}
