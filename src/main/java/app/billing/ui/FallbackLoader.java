/*
 * Runnable that runs after the first SKU type has been handed to showProducts and then hands over
 * the second type with the same products list; it passes no further callback, so the chain ends
 * there.
 */
package app.billing.ui;

import app.subscriptions.ui.PlanListBinding;

import java.util.ArrayList;
import java.util.List;

public final class FallbackLoader implements Runnable
{
    public final BillingListFragment fragment;
    public final PlanListBinding binding;
    public final List products;

    public FallbackLoader(BillingListFragment fragment, PlanListBinding binding, ArrayList products)
    {
        this.fragment = fragment;
        this.binding = binding;
        this.products = products;
    }

    @Override
    public final void run()
    {
        final ArrayList managed = binding.bindings.getSkus(fragment.getSkuTypes()[1]);
        // If the second type has no SKUs, nothing happens.
        if (managed.size() > 0)
        {
            fragment.showProducts(products, managed, fragment.getSkuTypes()[1], null);
        }
    }
}
