/*
 * Pairs the adapter whose item list rows are read from with the product-id-keyed binders that
 * ItemClickListener dispatches taps to.
 */
package app.subscriptions.ui;

import java.util.LinkedHashMap;

import app.billing.ui.SkuListAdapter;

public final class PlanListBinding implements ProductViewHolder.ItemCallbacks {

    public final SkuListAdapter host;
    public final PlanBinders bindings;

    public PlanListBinding(SkuListAdapter productHost, LinkedHashMap planBinders) {
        host = productHost;
        bindings = new PlanBinders(planBinders);
    }
}
