/*
 * Base ServiceConnection that keeps the binder of a bound service and passes itself to that
 * binder's connect and disconnect hooks.
 */
package com.drabedex.database.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public   class ServiceConnector<B extends BinderCallbacks> implements ServiceConnection {
  public B         binder;
  public Context context;
  public     Class<? extends Service> serviceClass;

  public ServiceConnector(Context context, Class<? extends Service> serviceClass) {
    this.serviceClass = serviceClass;
    this.context      = context;
  }

  @Override public void onServiceConnected(ComponentName name, IBinder service) {
    // This direct cast works only when the service runs in the same process and returns its own
    // binder object.
    binder  = (B) service;
    binder.onConnected(this);
  }
  @Override public void onServiceDisconnected(ComponentName name) {
    if(binder != null) {
      binder.onDisconnected(this);
      binder = null;
    }
  }
}
