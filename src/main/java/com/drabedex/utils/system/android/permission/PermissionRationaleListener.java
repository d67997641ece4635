/*
 * Callback handed the request data when a rationale should be shown instead of requesting.
 */
package com.drabedex.utils.system.android.permission;

public interface PermissionRationaleListener {
  void onPermissionRationale(RequestPermissionData data);
}
