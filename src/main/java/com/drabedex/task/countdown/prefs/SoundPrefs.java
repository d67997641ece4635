/*
 * Stores sound file paths per key in a private SharedPreferences file named by the subclass, and
 * reads back the system default notification URI for keys with no entry. Subclasses write paths
 * through putSoundPath on an editor from edit(), and must set initialized before getSoundPath is
 * used.
 */
package com.drabedex.task.countdown.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

public abstract class SoundPrefs
{
  protected SharedPreferences prefs;
  protected boolean initialized;

  protected SoundPrefs(Context paramContext)
  {
    // getPrefsName() runs here, inside the superclass constructor, so a subclass must not base it
    // on its own fields, which are not yet assigned at this point.
    this.prefs = paramContext.getApplicationContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
  }

  public abstract String getPrefsName();

  @Deprecated
  public String getKeySuffix()
  {
    return "";
  }

  public final void putSoundPath(SharedPreferences.Editor paramEditor, String paramString1, String paramString2)
  {
    if (TextUtils.isEmpty(getKeySuffix()))
      paramEditor.putString(paramString1, paramString2);
    else
      paramEditor.putString(paramString1 + "_" + getKeySuffix(), paramString2);
  }

  public final String getSoundPath(String paramString)
  {
    if (!initialized) {
      throw new IllegalStateException("You must initialize object before calling to getSoundPath()");
    }
    return TextUtils.isEmpty(getKeySuffix()) ? this.prefs.getString(paramString, Settings.System.DEFAULT_NOTIFICATION_URI.toString()) : this.prefs.getString(new StringBuilder().append(paramString).append("_").append(getKeySuffix()).toString(), Settings.System.DEFAULT_NOTIFICATION_URI.toString());
  }

  public final boolean isInitialized()
  {
    return this.initialized;
  }

  public final SharedPreferences.Editor edit() {
    return this.prefs.edit();
  }
}
