/*
 * Turns incoming Firebase messages that carry a notification payload into a system notification;
 * data-only messages produce nothing. Tapping the notification opens the subclass's launch
 * activity, with the message's data entries attached as string extras. The subclass also supplies
 * the fallback title, the icon and the channel.
 */
package com.drabedex.utils.news.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public abstract class NewsMessagingService extends FirebaseMessagingService
{
  @Override
  public final void onMessageReceived(RemoteMessage remoteMessage)
  {
    new StringBuilder("From: ").append(remoteMessage.getFrom());

    if (remoteMessage.getNotification() != null)
    {
      new StringBuilder("Message Notification Body: ").append(remoteMessage.getNotification().getBody());
      showNotification(remoteMessage);
    }
  }

  private void showNotification(RemoteMessage message)
  {
    Intent intent = new Intent(this, getLaunchActivity());
    // If the launch activity is already in the task, the activities above it are cleared and it
    // receives this intent.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    for (Map.Entry<String, String> entry : message.getData().entrySet())
      intent.putExtra(entry.getKey(), entry.getValue());

    // FLAG_ONE_SHOT lets this intent be fired only once; FLAG_CANCEL_CURRENT drops the earlier message's extras.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);

    String appName   = getDefaultTitle();
    // An empty or missing notification title falls back to getDefaultTitle.
    String finalName = !TextUtils.isEmpty(message.getNotification().getTitle()) ? message.getNotification().getTitle() : appName;

    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getChannelId())
            .setSmallIcon(getNotificationIconRes())
            .setContentTitle(finalName)
            .setContentText(message.getNotification().getBody())
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent);

    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // Because the notification ID is fixed, each new message replaces the notification still
    // shown, in step with the single request code above.
    notificationManager.notify(52312, notificationBuilder.build());
  }

  public abstract String getDefaultTitle();

  public abstract int getNotificationIconRes();

  public abstract Class<?> getLaunchActivity();

  public abstract String getChannelId();
}
