/*
 * Asks the user about a permission through AbstractDialog. create puts the permission name, the
 * request code and the message into a three-entry arguments bundle. onCreate reads back only the
 * permission name, while the request code stays in the arguments under requestCodeKey. The button
 * labels are localized strings set after the parent's onCreate.
 */
package com.drabedex.a6w.fragment.dialogs;

import android.os.Bundle;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.utils.system.android.fragment.dialog.AbstractDialog;
import com.drabedex.utils.system.android.permission.RequestPermissionData;

public final class PermissionRequestDialog extends AbstractDialog {
    public static String permissionKey = "KEY_Permission";
    public static String requestCodeKey = "KEY_RequestCode";
    public String permission;

    public static PermissionRequestDialog create(RequestPermissionData permissionData, String message) {
        PermissionRequestDialog dialog = new PermissionRequestDialog();
        Bundle bundle = new Bundle(3);
        bundle.putString(permissionKey, permissionData.permission);
        bundle.putInt(requestCodeKey, permissionData.requestCode);
        bundle.putString(AbstractDialog.KEY_MESSAGE, message);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.permission = getArguments().getString(permissionKey);
        }
        // Labels are resolved against getActivity(), which needs the fragment attached, as it is
        // during onCreate.
        this.negativeText = SystemHelper.getText(Strings.elrkmxwuccIhyf_CwhneiAgoshz, getActivity());
        this.positiveText = SystemHelper.getText(Strings.re_zyyxab_jfhjm, getActivity());
    }
}
