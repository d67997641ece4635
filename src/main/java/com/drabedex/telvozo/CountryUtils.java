/*
 * Resolves the user's country code, preferring the mobile network's ISO code when it matches a
 * known country and otherwise falling back to the default locale's country.
 */
package com.drabedex.telvozo;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class CountryUtils
{
    public static String getCountryCode(Context context){
        String countryCode = getNetworkCountry(context);
        if(TextUtils.isEmpty(countryCode))
            countryCode = getLocaleCountry();
        return countryCode;
    }

    private static String getNetworkCountry(Context context) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
            String localCode = telephonyManager.getNetworkCountryIso();
            // The match ignores case, but the code is returned in the case the network reported.
            if(!TextUtils.isEmpty(localCode))
            {
                String[] countries = Locale.getISOCountries();
                for (String country : countries) {
                    if (localCode.equalsIgnoreCase(country)) {
                        return localCode;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing telephony service, yields null so the caller falls
            // back to the locale.
            e.printStackTrace();
        }
        return null;
    }

    private static String getLocaleCountry() { return Locale.getDefault().getCountry(); }
}
