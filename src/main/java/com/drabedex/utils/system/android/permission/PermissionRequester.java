package com.drabedex.utils.system.android.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;

public final class PermissionRequester {

  private PermissionRationaleListener listener;
  private FragmentActivity            activity;
  private Fragment                    fragment;

  /**
   * The activity is read from the fragment once, here, and used for every later check, so the
   * fragment should already be attached.
   */
  public PermissionRequester(Fragment fragment,
                             PermissionRationaleListener listener) {
    this.fragment = fragment;
    this.activity = fragment.getActivity();
    this.listener = listener;
  }

  /**
   * Checks and requests permission based on the data provided.
   * <p>
   * If permission was already granted or API is older then 23, returns true.
   * <p>
   * If a rationale should be shown, or the permission group was already requested twice, calls
   * onPermissionRationale() on the listener and returns false.
   * <p>
   * Otherwise it asks for permission and returns false.
   * <p>
   * Use this method for general permission request, which will ask only if required.
   */
  public boolean checkAndRequest(final RequestPermissionData permissionData) {
    // Request permission if didn't have it in API 23+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && ContextCompat.checkSelfPermission(activity, permissionData.permission) != PackageManager.PERMISSION_GRANTED) {
      // Was denied before
      if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionData.permission)) {
        // Show explanation
        listener.onPermissionRationale(permissionData);
      } else {
        // After two requests for the group, the system dialog is not shown again. The listener
        // decides what to tell the user.
        if (PermissionGroups.getRequestCount(PermissionGroups.getGroup(permissionData.permission), activity) >= 2) {
          // Too many requests. Callback is triggered.
          listener.onPermissionRationale(permissionData);
        } else {
          // Request if it was asked fewer than two times so far
          PermissionGroups.incrementRequestCount(PermissionGroups.getGroup(permissionData.permission), activity);
          // Requesting through the fragment sends the answer to the fragment's result callback. A
          // false return does not mean the permission was denied.
          fragment.requestPermissions(new String[]{permissionData.permission}, permissionData.requestCode);
        }
      }
      return false;
    }

    return true;
  }

  /**
   * Requests the permission again, or opens the app details settings page in system
   * once the permission group was already requested twice.
   */
  public void requestOrOpenSettings(RequestPermissionData permissionData) {
    // Uses the same per-group count as checkAndRequest. At two or more, settings open and the
    // count is not raised further.
    if (PermissionGroups.getRequestCount(PermissionGroups.getGroup(permissionData.permission), activity) >= 2) {
      Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      // NEW_TASK opens settings in its own task, and the package URI selects this app's details
      // page.
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      i.setData(Uri.parse("package:" + activity.getPackageName()));
      activity.startActivity(i);
    } else {
      // Request if it was asked fewer than two times so far
      PermissionGroups.incrementRequestCount(PermissionGroups.getGroup(permissionData.permission), activity);
      fragment.requestPermissions(new String[]{permissionData.permission}, permissionData.requestCode);
    }
  }

}
