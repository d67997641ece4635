/*
 * Callback reporting whether a permission was granted, along with its request data.
 */
package com.drabedex.utils.system.android.permission;

public interface PermissionResultListener {
  void onPermissionResult(boolean granted, RequestPermissionData data);
}
