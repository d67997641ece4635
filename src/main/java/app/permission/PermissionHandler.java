/*
 * Coordinates runtime permission requests for a host screen. Requests live in permissionRequests,
 * keyed by request code. checkPermissions reads the current grant state, then either answers at
 * once, shows the rationale dialog through requestQueue, or asks the system. The system's answer
 * arrives in onRequestPermissionsResult and is wrapped in a PermissionResultTask. That task is
 * posted to the host's handler when the lifecycle is resumed, or held in pendingRunnables until
 * the next resume. The dialog's answer goes to the listener set in the constructor, which may
 * store a never-ask flag, open a settings screen or ask again.
 */
package app.permission;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import com.drabedex.android.app.LifecycleObserver;
import com.drabedex.android.app.LifecycleRegistry;
import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity2;
import com.drabedex.utils.system.android.permission.PermissionGroups;
import app.dialog.ResultCallback;
import app.ui.guide.BaseGuideFragment;
import app.ui.guide.GuideFragment;
import app.base2.BaseHelper;
import app.navigation2.ActivityChanger;

public abstract class PermissionHandler implements ActivityCompat.OnRequestPermissionsResultCallback, LifecycleObserver {
    public BaseHelper host;
    public final LifecycleRegistry eventBus;
    /**
     * Maps request code to request. Tasks and dialog answers whose code has no entry are ignored.
     */
    public SparseArray<PermissionRequest> permissionRequests = new SparseArray<>();
    /**
     * Result tasks that arrived while not resumed; they are replayed on the next resumed state.
     */
    public HashSet<Runnable> pendingRunnables = new HashSet<>();

    public DialogManagerImpl.DialogHolder requestQueue;

    public PermissionHandler(BaseHelper host) {
        this.host = host;
        eventBus = host.lifecycle;
        // Registering as an observer is what lets onLifecycleStateChanged replay held results.
        host.lifecycle.addObserver(this);

        requestQueue = host.dialogManager.createDialog(GuideFragment.class);
        requestQueue.setListener(new ResultCallback() {
            @Override
            public void onResult(Object argsObject, Object resultObject) {
                PermissionDialogFragment.RequestArgs args = (PermissionDialogFragment.RequestArgs) argsObject;
                PermissionDialogFragment.RequestResult result = (PermissionDialogFragment.RequestResult) resultObject;
                PermissionRequest request = permissionRequests.get(args.requestCode);
                if (request != null) {
                    // The flag is stored under no_request_permissions_again_ plus the group name.
                    // checkPermissions reads it and then reports not granted without asking.
                    if (result.neverAskAgain) {
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(((ActivityChanger) host).owner);
                        settings.edit().putBoolean("no_request_permissions_again_" + request.request.name, true).apply();
                    }
                    if (result.openSettings) {
                        boolean storageAccess = false;
                        // If the group contains the all-files-access permission, the user is sent
                        // to that settings screen instead of the app details page.
                        for (String permission : args.request.permissions) {
                            if (permission.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                                storageAccess = true;
                                break;
                            }
                        }
                        if (storageAccess) {
                            ActivityChanger changer = (ActivityChanger) host;
                            BaseActivity2 activity = changer.owner;
                            int requestCode = args.requestCode;
                            try {
                                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                // The outcome returns through onActivityResult with the same
                                // request code. If the intent cannot be started, the callback
                                // reports not granted.
                                activity.startActivityForResult(intent, requestCode);
                            } catch (Exception e) {
                                if (request.callback != null) {
                                    request.callback.onResult(false);
                                }
                            }
                        } else if (request.settingsFallback) {
                            ActivityChanger changer = (ActivityChanger) host;
                            BaseActivity2 activity = changer.owner;
                            int requestCode = args.requestCode;
                            try {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                activity.startActivityForResult(intent, requestCode);
                            } catch (Exception e) {
                                if (request.callback != null) {
                                    request.callback.onResult(false);
                                }
                            }
                        } else {
                            // Without the settings fallback, opening settings means asking again
                            // through requestPermissions, which checks the request count once
                            // more.
                            request.requestPermissions(args.requestCode);
                        }
                    } else if (request.callback != null) {
                        request.callback.onResult(false);
                    }
                }
            }
        });
    }

    public final class PermissionRequest implements PermissionCallbacks {
        /**
         * Receives the single granted-or-not answer. It is null after release, and then every path
         * skips the report.
         */
        public transient PermissionCallbacks.ResultCallback callback;
        public PermissionType request;
        /**
         * Maps each permission name to its last checked state; refreshed by checkPermissions and
         * onActivityResult.
         */
        public transient HashMap<String, Boolean> grantResults = new HashMap<>();
        /**
         * checkPermissions uses only the first entry, 112 by default, as the request code.
         */
        public int[] requestCodes = new int[]{112};
        /**
         * Chooses where the dialog's settings button leads: the app details page when true, a new
         * system request when false. It is set true when the dialog replaces repeated system
         * prompts.
         */
        public boolean settingsFallback;
        /**
         * Passed as the dialog title. It is null by default, so the dialog uses getTitle.
         */
        public String tag;

        public PermissionRequest(PermissionType request2) {
            request = request2;
            tag = null;
        }

        /**
         * With a stored count of 0 or 1, the system prompt is shown and incrementRequestCount is
         * called. At 2 or more, the rationale dialog with the settings fallback is shown instead.
         */
        public final void requestPermissions(int requestCode) {
            String[] permissions = request.permissions;
            BaseActivity2 activity = ((ActivityChanger) host).owner;
            // after more than one request, the dialog offers the app settings instead
            if (PermissionGroups.getRequestCount(request.name, ((ActivityChanger) host).owner) > 1) {
                settingsFallback = true;
                requestQueue.show(new PermissionDialogFragment.RequestArgs(requestCode, request, tag));
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                PermissionGroups.incrementRequestCount(request.name, ((ActivityChanger) host).owner);
            }
        }

        /**
         * Detaches the callback, so a later result reaches no one.
         */
        @Override
        public final void release() {
            callback = null;
        }

        public final void checkPermissions() {
            // The dialog and system results come back under this code, so it must match the key in
            // permissionRequests.
            int requestCode = requestCodes[0];
            String[] permissions = request.permissions;
            BaseActivity2 activity = ((ActivityChanger) host).owner;

            final int[] results = new int[permissions.length];

            boolean anyGranted = false;
            boolean shouldStartRequest = false;

            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                boolean granted = isPermissionGranted(PermissionHandler.this, permission);
                results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                grantResults.put(permission, granted);

                // Only a missing permission outside optionalPermissions triggers a request. For
                // [A, B] with B optional, A granted and B denied, the callback gets true at once.
                if (!request.optionalPermissions.contains(permission) && !granted) {
                    shouldStartRequest = true;
                }
                // anyGranted is true when some permission in the group is already held. A
                // MANAGE_EXTERNAL_STORAGE entry counts whatever its state.
                if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) || ContextCompat.checkSelfPermission(((ActivityChanger) host).owner, permission) == PackageManager.PERMISSION_GRANTED) {
                    anyGranted = true;
                }
            }
            if (shouldStartRequest) {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(((ActivityChanger) host).owner);
                if (!settings.getBoolean("no_request_permissions_again_" + request.name, false)) {
                    // When part of the group is held and at most one system prompt has been made,
                    // the rationale dialog comes first, and its settings button asks the system
                    // again.
                    if (anyGranted && PermissionGroups.getRequestCount(request.name, ((ActivityChanger) host).owner) <= 1) {
                        settingsFallback = false;
                        requestQueue.show(new PermissionDialogFragment.RequestArgs(requestCode, request, tag));
                        return;
                    }
                    // Otherwise requestPermissions chooses between the system prompt and the
                    // settings-fallback dialog.
                    requestPermissions(requestCode);
                } else if (callback != null) {
                    callback.onResult(false);
                }
            } else if (callback != null) {
                callback.onResult(true);
            }
        }

        @Override
        public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            // A null result array reaches no callback. An empty array reports false.
            if (results == null) {
                return;
            }
            boolean allGranted = results.length > 0;
            // Every entry must be granted, so [GRANTED, DENIED] reports false.
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (callback != null) {
                callback.onResult(allGranted);
            }
        }

        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The settings screen's result code and data are not read; each permission is checked
            // again instead.
            String[] permissions = request.permissions;
            final int[] results = new int[permissions.length];

            boolean granted = false;
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                boolean grantedResult = isPermissionGranted(PermissionHandler.this, permission);
                results[i] = grantedResult ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                grantResults.put(permission, grantedResult);
                // One held permission is enough here. With A denied and B granted the callback
                // gets true, unlike the all-granted rule for system results. An empty group
                // reports false.
                if (grantedResult) {
                    granted = true;
                }
            }

            if (callback != null) {
                callback.onResult(granted);
            }
        }
    }

    /**
     * The handler's host must be an ActivityChanger, because the owner activity is read through
     * that cast. The all-files permission is checked with Environment.isExternalStorageManager.
     */
    public static boolean isPermissionGranted(PermissionHandler permissionHandler, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(((ActivityChanger) permissionHandler.host).owner, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // Results are never delivered synchronously; even when resumed, the task is posted to the
        // host's handler.
        Runnable runnable = new PermissionResultTask(this,requestCode, permissions, results);
        if (eventBus.isResumed()) {
            host.handler.post(runnable);
        } else {
            // The task class defines no equals, so each result is a separate entry. Replay follows
            // the set's iteration order, not arrival order.
            pendingRunnables.remove(runnable);
            pendingRunnables.add(runnable);
        }
    }

    @Override
    public void onLifecycleStateChanged(LifecycleRegistry.LifecycleState lifecycleState) {
        if (lifecycleState.isResumed() && !pendingRunnables.isEmpty()) {
            // The set is copied first so entries can be removed during the loop.
            List<Runnable> oldRunnables = new ArrayList<Runnable>(pendingRunnables);
            for (Runnable runnable : oldRunnables) {
                host.handler.post(runnable);
                pendingRunnables.remove(runnable);
            }
        }
    }
}
