/*
 * Forwards single framework calls: the toolbar's end title margin, a drag-and-drop permission
 * request, a MediaBrowser unsubscription, search preparation through transport controls and the
 * content authorities that triggered a job.
 */
package android.support.v4.media;

import android.app.Activity;
import android.app.job.JobParameters;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.os.Bundle;
import android.view.DragEvent;
import android.widget.Toolbar;

public final class h_2 {
    public static int b(Toolbar toolbar) {
        // The margin is returned in pixels.
        return toolbar.getTitleMarginEnd();
    }

    public static void d(Activity activity, DragEvent dragEvent) {
        // The returned DragAndDropPermissions object is not passed back to the caller.
        activity.requestDragAndDropPermissions(dragEvent);
    }

    public static void e(MediaBrowser mediaBrowser, String str, MediaBrowser.SubscriptionCallback subscriptionCallback) {
        mediaBrowser.unsubscribe(str, subscriptionCallback);
    }

    public static void f(MediaController.TransportControls transportControls, String str, Bundle bundle) {
        transportControls.prepareFromSearch(str, bundle);
    }

    public static String[] j(JobParameters jobParameters) {
        return jobParameters.getTriggeredContentAuthorities();
    }
}
