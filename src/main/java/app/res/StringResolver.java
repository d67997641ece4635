package app.res;

import android.content.Context;

/**
 * Reads the app's strings and string arrays by resource id (app.res.ids.StringKeys and the other id
 * classes hold the ids); every form the callers use goes to the same resources.
 */
public final class StringResolver
{
    private StringResolver()
    {
    }

    public static String getString(int resId, Context context)
    {
        return context.getResources().getString(resId);
    }

    public static String resolve(int resId, Context context)
    {
        return getString(resId, context);
    }

    public static String get(int resId, Context context)
    {
        return getString(resId, context);
    }

    public static String[] getStringArray(int resId, Context context)
    {
        return context.getResources().getStringArray(resId);
    }

    public static String[] resolveArray(int resId, Context context)
    {
        return getStringArray(resId, context);
    }
}
