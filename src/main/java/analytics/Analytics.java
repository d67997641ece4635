/*
 * Static wrappers over FirebaseAnalytics. Each call fetches the instance for the given context and
 * forwards an event or a user property to it.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics: events and user properties go to Firebase Analytics.
 */
public final class Analytics
{
	public static void logEvent(Context context, String name, Bundle params)
	{
		FirebaseAnalytics.getInstance(context).logEvent(name, params);
	}

	/**
	 * Alias of logEvent with the same arguments, so both names end in the same Firebase call.
	 */
	public static void log(Context context, String name, Bundle params)
	{
		logEvent(context, name, params);
	}

	public static void setUserProperty(Context context, String name, String value)
	{
		FirebaseAnalytics.getInstance(context).setUserProperty(name, value);
	}

	/**
	 * Alias of setUserProperty, taking the same name and value.
	 */
	public static void setProperty(Context context, String name, String value)
	{
		setUserProperty(context, name, value);
	}
}
