/*
 * Retry action for the snackbar that SoundSettingsFragment shows after a denied permission
 * request. On click it asks the fragment's PermissionRequester again with the stored request data,
 * but only while the fragment is alive.
 */
package app.settings3;

import android.view.View;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

public final class PermissionRetryClickListener implements View.OnClickListener {
    public final SoundSettingsFragment fragment;
    public final RequestPermissionData permissionData;

    public PermissionRetryClickListener(SoundSettingsFragment f, RequestPermissionData d) {
        this.fragment = f;
        this.permissionData = d;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.isAlive()) {
            fragment.permissionHelper.requestOrOpenSettings(permissionData);
        }
    }
}
