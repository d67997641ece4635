/*
 * Supplies the foreground notification settings: the activity class read from the application
 * instance, a fixed icon and a title resolved from a string key. initialize does nothing.
 */
package app.service;

import app.foreground.NotificationConfig;
import app.res.StringResolver;
import app.res.ids.DrawableIds;
import app.res.ids.StringKeys;

import com.drabedex.a6w.application.A6wApplication;

public class ForegroundNotificationConfig extends NotificationConfig {
	@Override
	public final Class<?> getActivityClass() {
		return A6wApplication.instance.localeStrings.classes.activityClass;
	}

	@Override
	public final void initialize() {

	}

	@Override
	public final int getNotificationIcon() {
		return DrawableIds.a6w_notification_icon;
	}

	@Override
	public final String getNotificationTitle() {
		return StringResolver.resolve(StringKeys.j6q_icu_nxkt, this);
	}
}
