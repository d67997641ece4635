/*
 * Binds an Android Service and forwards the connection to the binder that the service returns.
 * startRunnable starts and binds the service; the system then calls onServiceConnected, which
 * casts the IBinder to B and calls its onConnected with this connector. onServiceDisconnected
 * calls onDisconnected and drops the binder.
 */
package app.tasks2;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class ServiceConnector<B extends ServiceListener> implements ServiceConnection {
    public Context context;
    public Class<? extends Service> serviceClass;
    public B binder;

    public ServiceConnector(Context context, Class<? extends Service> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast is unchecked; a binder that is not a ServiceListener throws ClassCastException
        // here.
        binder = (B) service;
        binder.onConnected(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (binder != null) {
            binder.onDisconnected(this);
            binder = null;
        }
    }

    /**
     * The no-arg Handler uses the looper of the thread that constructs the connector, so
     * construction on a thread without a looper throws.
     */
    public Handler handler2 = new Handler();

    public Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Starting before binding keeps the service alive after unbind, until its own
                // shutdown check stops it. Any exception from either call is logged.
                context.startService(new Intent(context, serviceClass));
                context.bindService(new Intent(context, serviceClass), ServiceConnector.this, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Log.e("ServiceConnector", "Failed to start or bind " + serviceClass.getName(), e);
            }
        }
    };
}
