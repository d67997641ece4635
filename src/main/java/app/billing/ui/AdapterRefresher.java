/*
 * Runnable that tells the fragment's list adapter that all its data changed, so every visible row
 * rebinds.
 */
package app.billing.ui;

public final class AdapterRefresher implements Runnable
{
    public final BillingListFragment fragment;

    public AdapterRefresher(BillingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        fragment.adapter.notifyDataSetChanged();
    }
}
