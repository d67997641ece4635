package device;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Tells a tablet-sized screen (large or bigger) from a phone; it reads the system configuration,
 * so callers need no context.
 */
public final class TabletDetector {
    public static boolean isTablet() {
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
