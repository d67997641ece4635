/*
 * Sends named events to Analytics with a prefixed, lower-cased name and a one-entry bundle, and
 * hands a readable line for each to d_2.O.
 */
package tracking;

import android.content.Context;
import android.support.v4.media.c_2;

import com.google.android.play.core.appupdate.d_2;

import analytics.Analytics;

public final class AnalyticsTracker {
    public Context context;

    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    /**
     * Only spaces become underscores before lower-casing: "Workout Done" yields "cx_workout_done".
     */
    public static String prefixEventName(String str) {
        StringBuilder builder = new StringBuilder("cx_");
        builder.append(str.replace(" ", "_").toLowerCase());
        return builder.toString();
    }

    public static void logResult(Context context, TitleProvider titleProvider, int code) {
        // Missing inputs end the call quietly.
        if (titleProvider == null || context == null || context.getResources() == null) {
            return;
        }
        try {
            String title2 = titleProvider.getSubtitle(context);
            if (title2 != null) {
                d_2.O(title2 + " - " + c_2.lifecycleCallName(code));
                // Code 1 also sends the bare title.
                if (code == 1) {
                    d_2.O(title2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void logParameter(String str, String str2) {
        // str2 is stored under the fixed key "parameter".
        Analytics.log(this.context, prefixEventName(str), c_2.bundleOf("parameter", str2));
        d_2.O(str + ": " + str2);
    }

    public final void logEvent(String str, String str2, String str3) {
        Analytics.log(this.context, prefixEventName(str), c_2.bundleOf(str2, str3));
        d_2.O(str + ": " + str2 + " - " + str3);
    }
}
