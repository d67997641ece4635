/*
 * Keeps a per-package count in the default shared preferences and reconciles it with a
 * CounterStore when constructed. Whichever of the two stores holds the lower value is raised to
 * match the other, and equal values are left alone. Only when the preference is the one raised,
 * and the new value is no longer below the threshold of 3, are the DialogConfig flags set. Callers
 * read the count with getCount and test it with isBelowThreshold.
 */
package com.drabedex.h.trial;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drabedex.dialog.DialogConfig;
import com.drabedex.utils.license.trial.counter.CounterStore;

/**
 * Klasa opakowywująca logikę trial countera
 */
public final class TrialCounter {
	public TrialCounter(String appsPackage, String appName, Context context) {
		prefKey   = appsPackage;
		this.appName = appName;
        threshold = 3;
		// Reading the preference first also creates the key with 0 when it is absent.
		long deviceNumCounter = getCount(context);
		CounterStore serviceCounter = new CounterStore(appsPackage, appName);
		long serviceCounterCount = serviceCounter.getValue(context);

        if(serviceCounterCount < deviceNumCounter) {
            serviceCounter.setValue(deviceNumCounter, context);
        }
        else if(serviceCounterCount > deviceNumCounter) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putLong(appsPackage, serviceCounterCount).commit();
            // isBelowThreshold reads the value committed just above; for example, store 5 and
            // preference 1 make the preference 5, and since 5 < 3 is false the flags are set.
            if (!isBelowThreshold(context)) {
                DialogConfig.isPro        = true;
                DialogConfig.versionOffset = 2013;
            }
        }
	}

    /**
     * A missing key is written as 0 before it is read, so the key exists after any call.
     */
    public final long getCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.contains(prefKey))
            prefs.edit().putLong(prefKey, 0).commit();

        return prefs.getLong(prefKey, 0);
    }

    public final boolean isBelowThreshold(Context context){
        return getCount(context) < threshold;
    }

	public String prefKey;
    public String appName;
    int threshold;
}
