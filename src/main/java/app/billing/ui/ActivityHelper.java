/*
 * Abstract base holding a FragmentActivity, a check that it is still usable, and an error hook.
 */
package app.billing.ui;

import androidx.fragment.app.FragmentActivity;

public abstract class ActivityHelper
{
    public FragmentActivity activity;

    public final boolean isActivityAlive()
    {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public abstract void showError(String err);
}
