package com.drabedex.utils.system.android.fonts;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The regular Roboto face from the app's assets, loaded once.
 */
public final class RobotoRegular {
    private static Typeface regular;

    public static synchronized Typeface getRegular(Context context) {
        if (regular == null)
            regular = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        return regular;
    }
}
