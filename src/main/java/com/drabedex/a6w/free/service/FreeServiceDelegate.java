/*
 * ReminderReceiver subclass whose getReceiverClass returns FreeServiceCore.
 */
package com.drabedex.a6w.free.service;

import com.drabedex.a6w.alarm.ReminderReceiver;

public class FreeServiceDelegate extends ReminderReceiver
{
	@Override
	protected final Class<?> getReceiverClass()
	{
		return FreeServiceCore.class;
	}
}
