/*
 * Wraps scheduleNextReminder in a Runnable bound to a stored context, so rescheduling can be
 * handed to anything that runs Runnables.
 */
package app.reminder;

import android.content.Context;

public final class ReminderRunnable implements Runnable
{
	public final Context context;

	public ReminderRunnable(Context context)
	{
		this.context = context;
	}
	// METODY PUBLICZNE ==========================================================================

	@Override
	public final void run()
	{
		ReminderScheduler.scheduleNextReminder(this.context);
	}
}
