package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the SDK is not served by Maven Central).
 * A message arrives as the extras of an intent that starts the service; they become a RemoteMessage
 * handed to onMessageReceived.
 */
public abstract class FirebaseMessagingService extends Service
{
  public void onMessageReceived(RemoteMessage remoteMessage)
  {
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    if (intent != null && intent.getExtras() != null)
      onMessageReceived(new RemoteMessage(intent.getExtras()));
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }
}
