package app.permission;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

/** Shows the rationale for a permission before it is requested again. */
public interface PermissionListener {
    void showRationale(RequestPermissionData data);
}
