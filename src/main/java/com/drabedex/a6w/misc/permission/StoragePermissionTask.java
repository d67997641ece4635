/*
 * Adapts the permission handler to storage: checks and requests a group's permission through
 * PermissionGroups using the fragment's host activity, and names StoragePermissionDialog as the
 * dialog to show.
 */
package com.drabedex.a6w.misc.permission;

import com.drabedex.a6w.BaseActivity2;
import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.android.app.c.PermissionGroup;
import com.drabedex.android.app.c.PermissionHandler;
import com.drabedex.utils.system.android.fragment.dialog.TypedDialogFragment;
import com.drabedex.utils.system.android.permission.PermissionGroups;

public final class StoragePermissionTask extends PermissionHandler
{
    @Override
    protected final int checkPermission(PermissionGroup group)
    {
        // Passes the group's permission name with the host activity; the int result is returned
        // unchanged.
        return PermissionGroups.checkPermission(group.permissionName, settings);
    }

    @Override
    protected final void resetPermission(PermissionGroup group)
    {
        PermissionGroups.requestPermission(group.permissionName, settings);
    }

    @Override
    protected final Class<? extends TypedDialogFragment<PermissionHandler.RequestData, Boolean>> getDialogClass()
    {
        return StoragePermissionDialog.class;
    }

    public StoragePermissionTask(AppFragmentChanger appFragment)
    {
        super(appFragment);
        fragment = appFragment;
        // The host activity is captured once at construction and used for every later check and
        // request.
        settings = fragment.host;
    }

    private AppFragmentChanger fragment;
    private final BaseActivity2 settings;
}
