/*
 * Contract for a pending permission request. It receives system permission results and
 * settings-screen results, and reports one granted-or-not answer through ResultCallback.
 */
package app.permission;

import android.content.Intent;

import app.dispatch.Callback;

public interface PermissionCallbacks extends Callback {

    interface ResultCallback {
        void onResult(boolean allGranted);
    }

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
