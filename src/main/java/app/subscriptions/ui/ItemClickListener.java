/*
 * Forwards a tap on a row's action button to the plan binder registered for that row's product,
 * finding the product by the holder's current adapter position in the adapter's item list.
 */
package app.subscriptions.ui;

import android.view.View;

import java.util.List;

import app.billing.ui.SkuListAdapter;

public final class ItemClickListener implements View.OnClickListener {

    public final ProductViewHolder.ItemCallbacks callbacks;
    public final ProductViewHolder holder;

    public ItemClickListener(ProductViewHolder holder, PlanListBinding callbacks) {
        this.holder = holder;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(View v) {
        PlanListBinding planListBinding = (PlanListBinding) callbacks;
        int position = holder.getAdapterPosition();
        List<Product> items = ((SkuListAdapter) planListBinding.host).items;
        // A null item list means the tap does nothing.
        Product item = items == null ? null : items.get(position);
        if (item != null) {
            // Binders are keyed by product id, so a row reaches the binder that drew it.
            PlanBinder planBinder = (PlanBinder) planListBinding.bindings.binders.get(item.productId);
            planBinder.select(item);
        }
    }
}
