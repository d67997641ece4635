/*
 * Runnable that hands a deferred activity result to the permission request registered under its
 * request code. If no request is registered under that code when it runs, the result is dropped.
 */
package app.permission;

import android.content.Intent;

import app.ui.guide.BaseGuideFragment;

public final class ActivityResultTask implements Runnable {
    public final Intent data;
    public final PermissionHandler owner;
    public final int requestCode;
    public final int resultCode;

    @Override
    public final void run() {
        PermissionCallbacks request = owner.permissionRequests.get(requestCode);
        if (request != null) {
            request.onActivityResult(requestCode, resultCode, data);
        }
    }

    public ActivityResultTask(BaseGuideFragment owner, int requestCode, int resultCode, Intent data) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
