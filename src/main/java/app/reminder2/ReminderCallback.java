package app.reminder2;

import app.reminder.ReminderListener;

/**
 * The reminder listener that A6wFreeApplication sets on its ReminderConfig.
 */
public class ReminderCallback implements ReminderListener
{
}
