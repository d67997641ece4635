/*
 * Runnable that delivers a deferred system permission result to the request registered under its
 * code when it runs. If that code has been removed in the meantime, the result is dropped; the
 * arrays are forwarded as received.
 */
package app.permission;

public final class PermissionResultTask implements Runnable {
    public final int[] grantResults;
    public final PermissionHandler handler;
    public final int requestCode;
    public final String[] permissions;

    @Override
    public final void run() {
        PermissionCallbacks permissionCallbacks = handler.permissionRequests.get(requestCode);
        if (permissionCallbacks != null) {
            permissionCallbacks.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public PermissionResultTask(PermissionHandler handler, int requestCode, String[] permissions, int[] grantResults) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

}
