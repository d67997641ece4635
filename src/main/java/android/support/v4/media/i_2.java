/*
 * Forwards single framework calls: the toolbar's top title margin, a MediaBrowser subscription
 * with options and a prepare request through transport controls.
 */
package android.support.v4.media;

import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.os.Bundle;
import android.widget.Toolbar;

public final class i_2 {
    public static int c(Toolbar toolbar) {
        return toolbar.getTitleMarginTop();
    }

    /**
     * The bundle carries the subscription options passed to subscribe.
     */
    public static void d(MediaBrowser mediaBrowser, String str, Bundle bundle, MediaBrowser.SubscriptionCallback subscriptionCallback) {
        mediaBrowser.subscribe(str, bundle, subscriptionCallback);
    }

    public static void e(MediaController.TransportControls transportControls) {
        transportControls.prepare();
    }
}
