/*
 * Dependency container holding the string Store, a context, reminder settings, navigation's
 * fragment factory and the edition's classes.
 */
package app.update;


import android.content.Context;

import app.crypto.AesBase64Decryptor;
import app.navigation2.FragmentFactory;
import app.strings.Store;
import app.util.AppUtils;

public final class AppDependenciesImpl implements AppDependencies
{
	public final Store store;
	public Context     context;

	public ReminderConfig reminderConfig;
	public final Navigation navigation = new Navigation();
	public final Classes classes = new Classes();

	/**
	 * The edition's own classes: the activity a notification opens and the playback service.
	 */
	public static final class Classes
	{
		public Class<?> activityClass;
		public Class<?> mediaPlayerServiceClass;
	}

	/**
	 * The screen table that app.navigation2 shows screens from.
	 */
	public static final class Navigation
	{
		/**
		 * An anonymous subclass that overrides nothing.
		 */
		public final FragmentFactory fragmentFactory = new FragmentFactory() { };
	}

	public AppDependenciesImpl(Context context)
	{
		this.context = context;
		// The decryptor is static and shared: only the first instance creates it, and every later
		// Store reuses it.
		if(AppUtils.appTracker == null)
		{
			AppUtils.appTracker = new AesBase64Decryptor("ylyfvguamvjsxfnk");
		}
		this.store = new Store(AppUtils.appTracker);
	}

	@Override
	public Store getStore()
	{
		return store;
	}

	@Override
	public Context getContext()
	{
		// Returns the application context of whatever context was passed in, while resolveString
		// uses the stored context itself.
		return context.getApplicationContext();
	}

	public String resolveString(int stringId)
	{
		return store.resolve(stringId, context);
	}

	public void setReminderConfig(ReminderConfig reminderConfig)
	{
		this.reminderConfig = reminderConfig;
	}
}
