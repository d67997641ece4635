/*
 * Runnable that makes the given list the fragment adapter's items and redraws; the adapter holds
 * that same list, not a copy.
 */
package app.billing.ui;

import java.util.List;

public final class ListUpdater implements Runnable
{
    public final BillingListFragment fragment;
    public final List items;

    public ListUpdater(BillingFragment fragment, List items)
    {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run()
    {
        SkuListAdapter adapter = fragment.adapter;
        adapter.items = this.items;
        adapter.notifyDataSetChanged();
    }
}
