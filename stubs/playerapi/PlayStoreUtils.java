package playerapi;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the YouTube Android Player API's store helper: the YouTube app's package and the store's details
 * address.
 */
public final class PlayStoreUtils {
    public static final Uri storeUri = Uri.parse("market://details");

    public static String getYouTubePackageName(Context context) {
        return "com.google.android.youtube";
    }
}
