package app.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

/**
 * Checks a runtime permission for a fragment; the answer of a request comes back through the
 * fragment's onRequestPermissionsResult with the data's request code.
 */
public class PermissionHelper {
    public final Fragment fragment;
    public final PermissionListener listener;

    public PermissionHelper(Fragment fragment, PermissionListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /** True when granted; else shows the rationale (when Android asks for one) or requests it. */
    public boolean hasPermission(RequestPermissionData data) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), data.permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (fragment.shouldShowRequestPermissionRationale(data.permission)) {
            listener.showRationale(data);
        } else {
            requestPermission(data);
        }
        return false;
    }

    public void requestPermission(RequestPermissionData data) {
        fragment.requestPermissions(new String[]{data.permission}, data.requestCode);
    }
}
