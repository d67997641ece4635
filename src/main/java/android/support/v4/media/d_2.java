package android.support.v4.media;

import com.drabedex.utils.integrity.NetworkUtils;

/**
 * The app's own helper that the build stored under this name: reads a connection type passed as
 * an int (NetworkUtils.getNetworkType).
 */
public final class d_2 {
    /** True when the connection type is a connected one. */
    public static boolean c(int networkType) {
        return networkType > 0 && NetworkUtils.ConnectionType.values()[networkType - 1].connected;
    }
}
