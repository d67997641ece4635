// Stand-in for the Google Analytics for Firebase measurement service's internal class (not served
// by Maven Central): only the log chain that android.support.v4.media.a_2.n, b_2.k and c_2.j call.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzfr {
    public Monitor zzay() {
        return new Monitor();
    }

    public static class Monitor {
        public Channel zzd() {
            return new Channel();
        }

        public Channel zzj() {
            return new Channel();
        }

        public Channel zzk() {
            return new Channel();
        }
    }

    public static class Channel {
        public void zza(String message) {
            Log.d("measurement", message);
        }
    }
}
