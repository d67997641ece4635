/*
 * Forwards single framework calls for a description's media URI, an alarm allowed while idle, a
 * big-picture large icon, resource-mismatch detection in StrictMode and a layer's size.
 */
package android.support.v4.media;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.StrictMode;

public final class j_2 {
    public static Uri g(MediaDescription mediaDescription) {
        return mediaDescription.getMediaUri();
    }

    public static void m(AlarmManager alarmManager, long j, PendingIntent pendingIntent) {
        // The alarm type is fixed at 0, and j is passed unchanged as the trigger time.
        alarmManager.setAndAllowWhileIdle(0, j, pendingIntent);
    }

    public static void n(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
        bigPictureStyle.bigLargeIcon(icon);
    }

    public static void p(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }

    public static void z(LayerDrawable layerDrawable, int i, int i2) {
        // Sizes the layer at index 1, the second one, to width i and height i2.
        layerDrawable.setLayerSize(1, i, i2);
    }
}
