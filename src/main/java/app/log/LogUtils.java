/*
 * Debug-logging helpers that prefix tags with TRuntime. and cut them to the platform's tag length
 * limit.
 */
package app.log;

import android.os.Build;
import android.util.Log;

import app.util.StringFormat;

public final class LogUtils
{
    public static void logIfLoggable(final String tag, final String message, final Object args)
    {
        // Level 3 is Log.DEBUG, so the message is formatted only when debug logging is enabled for
        // the built tag.
        if (Log.isLoggable(buildTag(tag), 3))
        {
            Log.d(buildTag(tag), message.format( message , args));
        }
    }

    // Before API 26 log tags may not be longer than 23 characters.
    public static String buildTag(String message)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            message = StringFormat.concat("TRuntime.", message);
            if(message.length() > 23)
            {
                // E.g. a 20-character tag grows to 29 characters with the prefix and is cut to 23.
                message = message.substring(0, 23);
            }
        }
        else
        {
            message = StringFormat.concat("TRuntime.", message);
        }

        return message;
    }
}
