/*
 * Runnable that hides the wait view and shows the error text with the given message; it touches
 * views, so the shown callers post it with runOnUiThread.
 */
package app.billing.ui;

import android.view.View;

public final class ErrorMessageRunnable implements Runnable
{
    public final BillingListFragment fragment;
    public final String message;

    public ErrorMessageRunnable(BillingListFragment fragment, String message)
    {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void run()
    {
        fragment.waitView.setVisibility(View.GONE);
        fragment.errorText.setVisibility(View.VISIBLE);
        fragment.errorText.setText(this.message);
    }
}
