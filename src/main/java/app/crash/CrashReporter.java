/*
 * Lazily created singleton that forwards custom keys, log lines and caught exceptions to
 * FirebaseCrashlytics.
 */
package app.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The app's crash reporting: custom keys, log lines and caught exceptions go to Crashlytics.
 */
public final class CrashReporter
{
	private static CrashReporter instance;

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized CrashReporter getInstance()
	{
		if (instance == null)
			instance = new CrashReporter();
		return instance;
	}

	public final void setCustomKey(String key, String value)
	{
		FirebaseCrashlytics.getInstance().setCustomKey(key, value);
	}

	/**
	 * Alias of setCustomKey with the same key and value.
	 */
	public final void setValue(String key, String value)
	{
		setCustomKey(key, value);
	}

	public final void log(String message)
	{
		FirebaseCrashlytics.getInstance().log(message);
	}

	public final void logException(Throwable throwable)
	{
		FirebaseCrashlytics.getInstance().recordException(throwable);
	}
}
