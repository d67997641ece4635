/*
 * Binder base with empty connect and disconnect hooks for subclasses to override.
 */
package com.drabedex.database.service;

import android.os.Binder;

public class BinderCallbacks<P extends ServiceConnector> extends Binder {
  public void onConnected   (P provider){}
  public void onDisconnected(P provider){}
}
