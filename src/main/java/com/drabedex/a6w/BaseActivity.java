/*
 * Drawer screen variant that supplies its own title text and layout, and on resume adjusts the
 * drawer before the parent's resume runs.
 */
package com.drabedex.a6w;

import android.content.Context;

import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.a6w.fragment.navigation.FragmentIndex;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.resources.AppResources;

public abstract class BaseActivity extends DrawerActivity
{
    public static String nameSuffix = "nn";

    @Override
    public final String getText2(Context context)
    {
        return SystemHelper.getText(AppResources.Strings.hjrcisNmat_PafvrAjtgznxk, context);
    }

    @Override
    protected final int getLayoutResId()
    {
        return AppResources.Layouts.p6w_ehxujxas_divc_pfssi;
    }

    @Override
    protected void onResume()
    {
        // Away from the home page the drawer is unlocked and its indicator restored; page 21 is
        // shown again only when isDefaultAndMark returns true.
        if (!FragmentIndex.isHomeIndex())
            onPause2();

        if (FragmentIndex.getCurrentIndex() == 21)
        {
            boolean b = AppPreferences.isDefaultAndMark(this);

            if (b)
                ((AppFragmentChanger) changer).fragmentChanger.showIndex(21);
        }
        super.onResume();
    }
}
