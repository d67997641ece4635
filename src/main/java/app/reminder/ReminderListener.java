package app.reminder;

/**
 * Listener type of ReminderConfig; the free edition hands in app.reminder2.ReminderCallback.
 */
public interface ReminderListener
{
}
