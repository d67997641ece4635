/*
 * Turns a button click at a position into a purchase. It fetches the item from the ItemProvider,
 * looks up a binder under the item's productId and calls that binder's purchase. A null item is
 * ignored; a productId with no binder throws NullPointerException.
 */
package com.drabedex.android.billing.ui;

import java.util.Map;

public final class PurchaseClickHandler implements  ProductViewHolder.OnItemClickListener
{
    private final ItemProvider     itemProvider;
    public final BinderRegistry adapters;

    public PurchaseClickHandler(ItemProvider provider, Map<String, ProductBinder> binders)
    {
        itemProvider = provider;
        adapters     = new BinderRegistry(binders);
    }

    @Override
    public final void onItemClick(int position)
    {
        PurchaseItem purchaseItem = itemProvider.getItem(position);
        if (purchaseItem != null)
        {
            adapters.adaptersByType.get(purchaseItem.productId).purchase(purchaseItem);
        }
    }
}
