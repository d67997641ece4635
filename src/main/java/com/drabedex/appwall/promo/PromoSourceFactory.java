/*
 * Picks the store-referrer data for app-wall links by matching the running app's package name
 * against a fixed list. Each known package gets its own first constructor argument, and any other
 * package gets a catch-all value. The second argument is always "cpi", and medium is always set to
 * "appwall" before returning.
 */
package com.drabedex.appwall.promo;

import android.content.Context;

import com.drabedex.utils.system.android.referrer.UtmReferrer;

/**
 * Tworzy dane referrera sklepu na podstawie pakietu bieżącej aplikacji
 */
public final class PromoSourceFactory
{
    /**
     * Zwraca źródło dla danej aplikacji.
     */
    public static UtmReferrer getAppWallInfo(Context context){
        // Package names are compared with equals, so the match is exact and case-sensitive. A name
        // that differs only in case goes to the last branch.
        UtmReferrer utmReferrer;
        String packageName = context.getPackageName();
        if("com.drabedex.a6w".equals(packageName)){
            utmReferrer = new UtmReferrer("a6wpromo", "cpi");
        }else if("com.drabedex.hiit".equals(packageName)){
            utmReferrer = new UtmReferrer("hiitpromo", "cpi");
        }else if("com.drabedex.alarmclock".equals(packageName)){
            utmReferrer = new UtmReferrer("alarmclockpromo", "cpi");
        }else if("com.drabedex.abs.ii".equals(packageName)){
            utmReferrer = new UtmReferrer("absiipromo", "cpi");
        }else if("com.drabedex.bmi.calculator".equals(packageName)){
            utmReferrer = new UtmReferrer("bmipromo", "cpi");
        }else if("com.drabedex.home.workouts".equals(packageName)){
            utmReferrer = new UtmReferrer("hwpromo", "cpi");
        }else if("com.drabedex.sportstracker".equals(packageName)){
            utmReferrer = new UtmReferrer("stpromo", "cpi");
        }else if("com.drabedex.dailymeasurements".equals(packageName)){
            utmReferrer = new UtmReferrer("bm", "cpi");
        }else{
            utmReferrer = new UtmReferrer("caynaxpromo", "cpi");
        }
        // Each call builds a new referrer, so a caller such as the image click handler can
        // overwrite medium afterwards without changing what later calls return.
        utmReferrer.medium = "appwall";
        return utmReferrer;
    }
}
