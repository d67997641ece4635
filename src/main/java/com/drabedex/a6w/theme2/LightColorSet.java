/*
 * Light colour scheme that answers each label query with a fixed drawable resource id, shared
 * through one lazily created instance.
 */
package com.drabedex.a6w.theme2;

import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.ColorScheme;

public final class LightColorSet implements ColorScheme
{
    /**
     * Set on the first getInstance call and reused after that; the private constructor keeps other
     * code from creating more instances.
     */
    private static LightColorSet instance;

    private LightColorSet() {
        //empty
    }

    public static LightColorSet getInstance()
    {
        if (instance == null)
            instance = new LightColorSet();
        return instance;
    }

    @Override
    public final int getRestLabelId()
    {
        return AppResources.Drawables.p6w_atvwcja_xomerpsc_00m;
    }

    /**
     * Work pairs with rest in group 00, taking the n suffix where rest takes m. Timer and count,
     * and start and stop, share groups the same way.
     */
    @Override
    public final int getWorkLabelId() {
        return AppResources.Drawables.p6w_atvwcja_xomerpsc_00n;
    }

    @Override
    public final int getTimerLabelId()
    {
        return AppResources.Drawables.p6w_atvwcja_xomerpsc_01m;
    }

    @Override
    public final int getCountLabelId() {
        return AppResources.Drawables.p6w_atvwcja_xomerpsc_01n;
    }

    @Override
    public final int getNextLabelId() {
        return AppResources.Drawables.p6w_atvwcja_xomerpsc_02m;
    }

    @Override
    public final int getStartLabelId() {
        return AppResources.Drawables.p6w_atvwcja_xomerpsc_03m;
    }

    @Override
    public final int getStopLabelId() {
        return AppResources.Drawables.p6w_atvwcja_xomerpsc_03n;
    }

    @Override
    public final int getPauseLabelId() {
        return AppResources.Drawables.p6w_atvwcja_xomerpsc_04m;
    }

    @Override
    public final int getResumeLabelId() {
        return AppResources.Drawables.p6w_atvwcja_xomerpsc_05m;
    }

    @Override
    public final int getFinishLabelId() {
        return AppResources.Drawables.p6w_atvwcja_xomerpsc_05n;
    }

    @Override
    public final int getSkipLabelId() {
        return AppResources.Drawables.p6w_atvwcja_xomerpsc_06m;
    }
}
