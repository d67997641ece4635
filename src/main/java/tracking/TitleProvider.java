/*
 * Supplies a screen's subtitle for a context; AnalyticsTracker.logResult skips null results.
 */
package tracking;

import android.content.Context;

public interface TitleProvider {
    String getSubtitle(Context context);
}
