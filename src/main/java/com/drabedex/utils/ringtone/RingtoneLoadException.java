/*
 * Checked exception carrying no message or fields of its own.
 */
package com.drabedex.utils.ringtone;

public final class RingtoneLoadException extends Exception
{
}
