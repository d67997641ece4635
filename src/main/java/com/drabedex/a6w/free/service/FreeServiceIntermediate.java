/*
 * Empty subclass that takes all its behaviour from ReminderNotification.
 */
package com.drabedex.a6w.free.service;

import com.drabedex.a6w.alarm.ReminderNotification;

public class FreeServiceIntermediate extends ReminderNotification
{
}
