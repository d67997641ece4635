/*
 * Keeps integer times per key in a private SharedPreferences file and caps written and returned
 * values at 60000. getTime adds pendingCount to keys not listed in activeKeys and rounds the
 * result up to a multiple of 500; resetAll writes 0 for every key passed to the constructor.
 */
package com.drabedex.task.countdown.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public abstract class TimeCache
{
  private String[] keys;
  private List<String> activeKeys;
  private int pendingCount;
  protected SharedPreferences prefs;

  protected TimeCache(String[] paramArrayOfString, Context paramContext)
  {
    this.pendingCount = 0;
    this.keys = paramArrayOfString;
    this.activeKeys = new ArrayList();
    this.prefs = paramContext.getApplicationContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
  }

  public abstract String getPrefsName();

  public final void setTime(String paramString, int paramInt)
  {
    this.prefs.edit().putInt(paramString, clampTime(paramInt)).apply();
  }

  public final int getTime(String paramString)
  {
    int i = this.prefs.getInt(paramString, 0);
    // A missing key reads as 0 and is returned at once, so it skips the offset and the rounding.
    if (i == 0) {
      return 0;
    }
    long l = this.activeKeys.contains(paramString) ? i : i + this.pendingCount;

    // Round up to the next multiple of 500.
    int j = (int)(l % 500L);
    if (j != 0) {
      // For example, 1234 gives j = 234 and becomes 1500, while 1500 stays as it is.
      l += 500 - j;
    }
    return clampTime((int)l);
  }

  public final void resetAll() {
    String[] arrayOfString = this.keys;
    SharedPreferences.Editor localEditor = this.prefs.edit();
    for (String str : arrayOfString) {
      localEditor.putInt(str, clampTime(0));
    }
    localEditor.apply();
  }

  private static int clampTime(int paramInt) {
    if (paramInt > 60000L)
    {
      paramInt = 60000;
    }
    return paramInt == 0 ? 0 : paramInt;
  }
}
