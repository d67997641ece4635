package app.util;

import android.content.Context;
import android.util.TypedValue;

public final class DensityUtils {
    /**
     * Density-independent pixels to pixels on this screen, e.g. 12 dp on a 2x screen gives 24.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
