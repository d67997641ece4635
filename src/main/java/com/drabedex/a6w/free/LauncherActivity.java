/*
 * First-run launcher for the free build: it styles its button on create and names MainActivity as
 * the alternate and TabletActivity as the target activity for its base class.
 */
package com.drabedex.a6w.free;

import android.os.Bundle;

import com.drabedex.a6w.LocalizedActivity;
import com.drabedex.view.dialog.ButtonStyler;

public class LauncherActivity extends LocalizedActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        new ButtonStyler();
        ButtonStyler.styleButton(button, false, this);
    }

    @Override
    protected final Class<?> getAlternateActivityClass()
    {
        return MainActivity.class;
    }

    @Override
    protected final Class<?> getTargetActivityClass()
    {
        return TabletActivity.class;
    }
}
