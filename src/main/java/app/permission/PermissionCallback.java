package app.permission;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

/** The user's answer to a rationale dialog. */
public interface PermissionCallback {
    void onPermissionResult(boolean yes, RequestPermissionData data);
}
