/*
 * Drawer screen variant that supplies its own title text and layout and otherwise inherits all
 * drawer setup, page selection and toolbar behavior from DrawerActivity unchanged.
 */
package com.drabedex.a6w;

import android.content.Context;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.system.android.fragment.dialog.OnDialogResultListener;
import com.drabedex.utils.update.UpdateListener;

public abstract class StandardActivity extends DrawerActivity implements UpdateListener, OnDialogResultListener
{
    @Override
    public final String getText2(Context context)
    {
        return SystemHelper.getText(AppResources.Strings.hjrcisNmat_TtstriAcrmamfm, context);
    }

    @Override
    protected final int getLayoutResId()
    {
        return AppResources.Layouts.p6w_ehxujxas_divc_tyfqif;
    }
}
