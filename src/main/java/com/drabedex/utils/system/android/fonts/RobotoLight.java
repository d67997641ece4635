package com.drabedex.utils.system.android.fonts;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The light Roboto face from the app's assets, loaded once.
 */
public final class RobotoLight {
    private static Typeface light;

    public static synchronized Typeface getLight(Context context) {
        if (light == null)
            light = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        return light;
    }
}
