/*
 * Converts between small integer state codes and their meanings, where 1 to 4 stand for REMOVED,
 * VISIBLE, GONE and INVISIBLE as p names them. Method a applies such a code to a View, while b and
 * c turn a view's visibility and alpha back into a code, so what c returns can be passed straight
 * to a. Parallel tables map output indices and names to codes 1 to 7, and YouTube error reason
 * names to 1 to 14. The remaining static helpers build strings, forward messages or convert a
 * duration, and none of them keep state between calls.
 */
package android.support.v4.media;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;


import com.google.android.gms.measurement.internal.zzfr;

import java.util.concurrent.TimeUnit;

public final class a_2 {
    // Applies a state: 1 removes the view from its parent, 2 to 4 set it VISIBLE, GONE or INVISIBLE.
    public static final void a(int i, View view) {
        // Code 0 is rejected up front with a NullPointerException from throw null; negative codes
        // and codes above 4 fall to the default branch and change nothing.
        if (i == 0) {
            throw null;
        }
        switch (i) {
            case 2:
                // The log text is built only when verbose logging (level 2) is enabled for the
                // FragmentManager tag, so normal runs skip the string work.
                if (Log.isLoggable("FragmentManager", 2)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("SpecialEffectsController: Setting view ");
                    sb.append(view);
                    sb.append(" to VISIBLE");
                    Log.v("FragmentManager", sb.toString());
                }
                view.setVisibility(0);
                return;
            case 3:
                if (Log.isLoggable("FragmentManager", 2)) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("SpecialEffectsController: Setting view ");
                    sb2.append(view);
                    sb2.append(" to GONE");
                    Log.v("FragmentManager", sb2.toString());
                }
                view.setVisibility(8);
                return;
            case 4:
                if (Log.isLoggable("FragmentManager", 2)) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("SpecialEffectsController: Setting view ");
                    sb3.append(view);
                    sb3.append(" to INVISIBLE");
                    Log.v("FragmentManager", sb3.toString());
                }
                view.setVisibility(4);
                return;
            case 1:
                // The parent is cast to ViewGroup, so a parent of any other kind throws
                // ClassCastException; a view with no parent is left alone and nothing is logged.
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    if (Log.isLoggable("FragmentManager", 2)) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("SpecialEffectsController: Removing view ");
                        sb4.append(view);
                        sb4.append(" from container ");
                        sb4.append(viewGroup);
                        Log.v("FragmentManager", sb4.toString());
                    }
                    viewGroup.removeView(view);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Joins the four parts in order, e.g. ("w=", 3, ",h=", 4) gives "w=3,h=4".
     */
    public static String i(String string, int i, String string2, int i2) {
        return string + i + string2 + i2;
    }

    public static String j(String string, Object obj) {
        return string + obj;
    }

    /**
     * Appends to the caller's builder, which keeps the added text, and returns its whole content,
     * including anything appended before the call.
     */
    public static String k(StringBuilder stringBuilder, long value, String string) {
        stringBuilder.append(value);
        stringBuilder.append(string);
        return stringBuilder.toString();
    }

    /**
     * Same as k, but appends the object's string form, which is "null" for a null object.
     */
    public static String l(StringBuilder stringBuilder, Object object, String string) {
        stringBuilder.append(object);
        stringBuilder.append(string);
        return stringBuilder.toString();
    }

    /**
     * Returns the builder rather than a string so callers can keep appending.
     */
    public static StringBuilder m(String string, int value, String string2) {
        return new StringBuilder().append(string).append(value).append(string2);
    }

    /**
     * Passes the message along the chain of calls on the given measurement object; nothing is
     * returned.
     */
    public static void n(zzfr measurement, String string) {
        measurement.zzay().zzd().zza(string);
    }

    /**
     * Index 1 to 6 maps to 2 to 7, and every other index, 0 included, maps to 1, so for 0 to 6 the
     * result equals outputFromName of the same digit as a string.
     */
    public static int outputFromIndex(int i) {
        switch (i) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 1;
        }
    }

    /**
     * Only the exact strings "0" to "6" are recognised; null, empty or any other text falls back
     * to 1, the same code "0" gives.
     */
    public static int outputFromName(String code) {
        if ("0".equals(code)) {
            return 1;
        }
        if ("1".equals(code)) {
            return 2;
        }
        if ("2".equals(code)) {
            return 3;
        }
        if ("3".equals(code)) {
            return 4;
        }
        if ("4".equals(code)) {
            return 5;
        }
        if ("5".equals(code)) {
            return 6;
        }
        if ("6".equals(code)) {
            return 7;
        }
        return 1;
    }

    /**
     * Groups the output codes: 2 and 7 give 5, 3 gives 3, 5 gives 2, 6 gives 1, and 1, 4 and every
     * unlisted value give 4.
     */
    public static int outputStreamType(int code) {
        if (code == 2 || code == 7) {
            return 5;
        }
        if (code == 3) {
            return 3;
        }
        if (code == 5) {
            return 2;
        }
        if (code == 6) {
            return 1;
        }
        return 4;
    }

    /**
     * Inverse of outputFromName: 3 gives "2", and 1 or any code above 7 gives "0". Zero throws a
     * NullPointerException.
     */
    public static final String outputName(int i) {
        if (i == 0) {
            throw null;
        }
        // Switching on i - 1 shifts each code down by one, e.g. 5 gives "4", so
        // outputFromName(outputName(c)) returns c for 1 to 7; negative codes also give "0".
        switch (i - 1) {
            case 1:
                return "1";
            case 2:
                return "2";
            case 3:
                return "3";
            case 4:
                return "4";
            case 5:
                return "5";
            case 6:
                return "6";
            default:
                return "0";
        }
    }

    // Maps a View visibility constant to a state code.
    public static int b(int i) {
        // The codes returned match the names p gives them: VISIBLE (0) gives 2, INVISIBLE (4)
        // gives 4 and GONE (8) gives 3.
        if (i == 0) {
            return 2;
        }
        if (i == 4) {
            return 4;
        }
        if (i == 8) {
            return 3;
        }
        // Any other value, such as a combination of flags, is reported with the number in the
        // message.
        throw new IllegalArgumentException("Unknown visibility " + i);
    }

    // A visible view with zero alpha counts as invisible.
    public static int c(View view) {
        // The alpha test only matters while the view is VISIBLE; a GONE or INVISIBLE view with
        // zero alpha still goes through b, so GONE gives 3.
        if (view.getAlpha() != 0.0f || view.getVisibility() != 0) {
            return b(view.getVisibility());
        }
        return 4;
    }

    /**
     * Names the state codes used by a; 0 or any code above 4 yields the string "null", not a null
     * reference.
     */
    public static String p(int i) {
        if (i == 1) {
            return "REMOVED";
        }
        if (i == 2) {
            return "VISIBLE";
        }
        if (i == 3) {
            return "GONE";
        }
        if (i == 4) {
            return "INVISIBLE";
        }
        return "null";
    }

    /**
     * Follows the same pattern for a two-value code: only 1 and 2 are named, and every other value
     * gives the string "null".
     */
    public static String q(int i) {
        if (i == 1) {
            return "EXPONENTIAL";
        }
        return i == 2 ? "LINEAR" : "null";
    }

    /**
     * Matching uses equals, so it is exact and case-sensitive and "unknown" is rejected; a null
     * name throws NullPointerException before any comparison, and any unlisted name throws
     * IllegalArgumentException.
     */
    public static int r(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("EMBEDDING_DISABLED")) {
            return 1;
        }
        if (name.equals("BLOCKED_FOR_APP")) {
            return 2;
        }
        if (name.equals("NOT_PLAYABLE")) {
            return 3;
        }
        if (name.equals("NETWORK_ERROR")) {
            return 4;
        }
        if (name.equals("UNAUTHORIZED_OVERLAY")) {
            return 5;
        }
        if (name.equals("PLAYER_VIEW_TOO_SMALL")) {
            return 6;
        }
        if (name.equals("PLAYER_VIEW_NOT_VISIBLE")) {
            return 7;
        }
        if (name.equals("EMPTY_PLAYLIST")) {
            return 8;
        }
        if (name.equals("AUTOPLAY_DISABLED")) {
            return 9;
        }
        if (name.equals("USER_DECLINED_RESTRICTED_CONTENT")) {
            return 10;
        }
        if (name.equals("USER_DECLINED_HIGH_BANDWIDTH")) {
            return 11;
        }
        if (name.equals("UNEXPECTED_SERVICE_DISCONNECTION")) {
            return 12;
        }
        if (name.equals("INTERNAL_ERROR")) {
            return 13;
        }
        if (name.equals("UNKNOWN")) {
            return 14;
        }
        throw new IllegalArgumentException("No enum constant com.google.android.youtube.player.YouTubePlayer.ErrorReason.".concat(name));
    }

    /**
     * Converts the duration to milliseconds before boxing it, e.g. 5 SECONDS becomes 5000L, and
     * TimeUnit.toMillis saturates at Long.MAX_VALUE on overflow; the result of b_2.a for that key
     * and value is returned.
     */
    public static com.applovin.impl.sdk.c.b_2 h(TimeUnit timeUnit, long j, String string) {
        return com.applovin.impl.sdk.c.b_2.a(string, Long.valueOf(timeUnit.toMillis(j)));
    }

    /**
     * Appends the binary class name, so a nested class appears as Outer$Inner, then the suffix;
     * the builder is changed in place and nothing is returned.
     */
    public static void o(Class c, StringBuilder builder, String s) {
        builder.append(c.getName());
        builder.append(s);
    }
}
