/*
 * Supplies the text of the permission dialog: a storage explanation as its message and resource
 * strings for its positive and negative buttons, all read through the hosting activity's helper.
 */
package com.drabedex.a6w.misc.permission;

import com.drabedex.a6w.BaseActivity2;
import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.c.PermissionGroup;
import com.drabedex.android.app.c.PermissionHandler;
import com.drabedex.view.DialogBuilder;

public class StoragePermissionDialog extends com.drabedex.android.app.permission.PermissionDialog
{
    @Override
    protected final String getMessage(PermissionHandler.RequestData requestData)
    {
        PermissionGroup group = requestData.group;
        switch (group)
        {
            case STORAGE:
                return getFragment().getString(AppResources.Strings.elrkmxwuccIhyf_WgptcEcxqfchfSkwepne_BfgwieWikbwhiz);
        }
        // Any group other than STORAGE gets a null message.
        return null;
    }

    @Override
    protected final void configure(DialogBuilder dialogBuilder)
    {
        dialogBuilder.positiveText = getFragment().getString(AppResources.Strings.elrkmxwuccIhyf_CwhneiAgoshz);
        dialogBuilder.negativeText = getFragment().getString(AppResources.Strings.re_zyyxab_jfhjm);
    }

    /**
     * Assumes the activity is a BaseActivity2 whose helper is an AppFragmentChanger; otherwise the
     * casts throw ClassCastException.
     */
    private AppFragmentChanger getFragment()
    {
        return (AppFragmentChanger) ((BaseActivity2) getActivity()).helper;
    }
}
