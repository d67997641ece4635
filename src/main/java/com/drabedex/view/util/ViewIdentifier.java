package com.drabedex.view.util;

import android.view.View;

public final class ViewIdentifier
{
    /**
     * The resource name of the view's id, or "null" when it has none.
     */
    public static String describe(View view)
    {
        try
        {
            return view.getContext().getResources().getResourceName(view.getId());
        }
        catch (Exception e)
        {
            return "null";
        }
    }
}
