/*
 * Keeps the application context of any Context passed in, never an Activity.
 */
package com.drabedex.a6w.prefs;

import android.content.Context;

public abstract class AppContextHolder
{
    protected Context appContext;

    public AppContextHolder(Context context)
    {
        this.appContext = context.getApplicationContext();
    }
}
