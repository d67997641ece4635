/*
 * Static one-line wrappers that pass a boolean straight to a notification action builder or a
 * big-picture style; no state is kept.
 */
package app.layouts;

import android.app.Notification;

public final class NotificationHelper {
    public NotificationHelper() {
    }

    public static void setAuthRequired(Notification.Action.Builder builder, boolean authRequired) {
        builder.setAuthenticationRequired(authRequired);
    }

    public static void setBigPictureWhenCollapsed(Notification.BigPictureStyle style, boolean show) {
        style.showBigPictureWhenCollapsed(show);
    }
}
