/*
 * Holds app-wide settings as public mutable fields, plus a map from tracker identifiers to integer
 * ids that callers fill in.
 */
package com.drabedex.a6w.application;

import com.drabedex.a6w.fragment.navigation.FragmentFactory;
import com.drabedex.utils.audio2.prefs.PreferenceKeys;

import java.util.HashMap;

public final class AppConfig2 {


  public String appKey;
  public String appName;
  public int versionCode;
  public Class<?> receiverClass;
  public Class<?> launcherClass;
  public Class<?> settingsClass;
  public Class<?> workoutClass;
  public Class<?> reminderClass;
  public Class<?> infoClass;
  public FragmentFactory fragmentFactory;
  public PreferenceKeys preferenceKeys;

  HashMap<A6wApplication.TrackerId, Integer> trackerIds = new HashMap<>();

  /**
   * Registering the same identifier again replaces its earlier id, because HashMap.put overwrites
   * the value.
   */
  public final void setTrackerId(A6wApplication.TrackerId trackerId, int id)
  {
    trackerIds.put(trackerId, id);
  }


}
