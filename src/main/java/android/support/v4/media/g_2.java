/*
 * Forwards single framework calls: layer gravity on a LayerDrawable, a media URI on a description
 * builder, an item lookup through MediaBrowser and playback from a URI through transport controls.
 */
package android.support.v4.media;

import android.graphics.drawable.LayerDrawable;
import android.media.MediaDescription;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Bundle;

public final class g_2 {
    public static void i(LayerDrawable layerDrawable) {
        // Index 1 is the second layer, since layer indices start at zero.
        layerDrawable.setLayerGravity(1, 17);
    }

    public static void m(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    public static void n(MediaBrowser mediaBrowser, String str, MediaBrowser.ItemCallback itemCallback) {
        mediaBrowser.getItem(str, itemCallback);
    }

    public static void o(MediaController.TransportControls transportControls, Uri uri, Bundle bundle) {
        transportControls.playFromUri(uri, bundle);
    }
}
