package com.drabedex.utils.system.android.permission;

import android.Manifest;
import android.content.Context;
import android.preference.PreferenceManager;

public final class PermissionGroups {

  /**
   * Returns the permission group for a storage permission; any other permission is rejected.
   */
  public static String getGroup(String permission) {
    // Only the two storage permissions map to a group. Every other permission throws, so callers
    // passing one fail here.
    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
            || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))
      return Manifest.permission_group.STORAGE;

    throw new IllegalArgumentException("No permission group provided for permission: " + permission);
  }

  /**
   * Increments the permission request count by one for the given permission group.
   */
  public static void incrementRequestCount(String group, Context context) {
    // The count is kept per group in default shared preferences, so read and write storage share
    // one counter. commit writes synchronously.
    int count = getRequestCount(group, context) + 1;
    PreferenceManager
            .getDefaultSharedPreferences(context)
            .edit()
            .putInt("requestedGroupCount:" + group, count)
            .commit();
  }

  /**
   * Retrieves the permission request count for a given permission group.
   */
  public static int getRequestCount(String group, Context context) {
    return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getInt("requestedGroupCount:" + group, 0);
  }
}
