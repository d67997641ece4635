package com.google.android.gms.fitness;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Stand-in for the client that a real GoogleApiClient builds for each Fitness API (play-services-fitness, not
 * served): the real GmsClient of play-services-base, which checks for the Play services app and binds its
 * service. The stand-in knows no fitness service: it asks for one under the API's name and keeps the binder.
 */
final class FitnessClient extends GmsClient<IInterface> {
    final String api;

    FitnessClient(String api, Context context, Looper looper, ClientSettings settings,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        super(context, looper, 0, settings, callbacks, listener);
        this.api = api;
    }

    static Api<Api.ApiOptions.NoOptions> api(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<FitnessClient, Api.ApiOptions.NoOptions>() {
            @Override
            public FitnessClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                    GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                return new FitnessClient(name, context, looper, settings, callbacks, listener);
            }
        }, new Api.ClientKey<FitnessClient>());
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return () -> binder;
    }

    @Override
    protected String getServiceDescriptor() {
        return api;
    }

    @Override
    protected String getStartServiceAction() {
        return api;
    }
}
