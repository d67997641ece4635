/*
 * Mutable settings holder for reminders: scheduler, listener, target, receiver and activity
 * classes, and an intent action string, each null until its setter or use method runs.
 */
package app.update;

import com.drabedex.a6w.free.BillingActivity;

import app.reminder.ReminderListener;
import app.reminder.ReminderScheduler;

public final class ReminderConfig
{
	public ReminderScheduler scheduler;
	public Class<?>          targetClass;
	public Class<?>          receiverClass;
	public Class<?>          activityClass;
	public String            action;
	public ReminderListener  listener;

	public ReminderConfig()
	{
	}

	public final void useDefaultActivity()
	{
		// Overwrites any activity class set before with BillingActivity.
		activityClass = BillingActivity.class;
	}

	public final void setTargetClass(Class<?> cls)
	{
		targetClass = cls;
	}

	public final void useReminderAction()
	{
		// Always sets the same constant action string.
		this.action = "com.drabedex.a6w.ACTION_SHOW_REMINDER";
	}

	public final void setScheduler(ReminderScheduler scheduler)
	{
		this.scheduler = scheduler;
	}

	public final void setListener(ReminderListener listener)
	{
		this.listener = listener;
	}

	public final void setReceiverClass(Class<?> broadcastReceiver)
	{
		receiverClass = broadcastReceiver;
	}
}
