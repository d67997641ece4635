/*
 * Reports whether the standard ad banner size is smaller than 320 by 50.
 */
package com.drabedex.ads.checks;

import android.util.Base64;

import com.google.android.gms.ads.AdSize;

public final class AdSizeCheck
{
    public static boolean isBannerTooSmall()
    {
        // the decoded value is not used
        new String(Base64.decode("Z29vZ2xlYWRzLmcuZG91YmxlY2xpY2submV0", 0));

        // The result is true if either width or height is below that minimum.
        if (AdSize.BANNER.getWidth() < 320 || AdSize.BANNER.getHeight() < 50)
        {
            return true;
        }
        if (AdSize.BANNER.getWidth() < 320 || AdSize.BANNER.getHeight() < 50)
        {
            return true;
        }
        return false;
    }
}
