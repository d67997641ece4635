/*
 * Feeds PurchaseItem rows to a RecyclerView, choosing a layout from each item's state and setting
 * titles, while item-specific binding is left to the product binders held by the click handler's
 * catalog. items and priceHandlers are package fields set by PurchaseListFragment; a null items
 * list shows as an empty list.
 */
package com.drabedex.android.purchase.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.billing.ui.ItemProvider;
import com.drabedex.android.billing.ui.ProductViewHolder;
import com.drabedex.android.billing.ui.PurchaseClickHandler;
import com.drabedex.android.billing.ui.PurchaseItem;

import java.util.List;

public final class PurchaseAdapter extends RecyclerView.Adapter implements ItemProvider {

    PurchaseClickHandler priceHandlers;
    List<PurchaseItem> items;

    @Override
    public final int getItemViewType(int position) {
        if (items == null)
            return 0;
        return items.get(position).state;
    }

    @Override
    public final int getItemCount() {
        if(items==null)
            return 0;
        return items.size();
    }

    @Override
    public final PurchaseItem getItem(int i) {
        if(items==null)
            return null;
        return items.get(i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PurchaseClickHandler handler = this.priceHandlers;

        // States 0 and 2 each have their own layout; every other state uses the default row
        // layout, and all three use ProductViewHolder.
        if(viewType==0)
        {
            View sectionView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutResources.afk_gsa_jfasw_hafva, parent, false);
            return new ProductViewHolder(sectionView, handler);
        }
        else if(viewType==2)
        {
            View sectionView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutResources.afk_gsa_cgsdgsdg, parent, false);
            return new ProductViewHolder(sectionView, handler);
        }else{
            View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutResources.afk_gsa_jfasw, parent, false);
            return new ProductViewHolder(itemView, handler);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        final PurchaseClickHandler handler = this.priceHandlers;
        PurchaseItem info = getItem(position);
        String title;

        if(info!=null){
            title=info.title;
            // Trims the displayed title: for "cx:Gold Pack (App)" the prefix goes, leaving "Gold
            // Pack (App)", then everything from the first "(" is cut, giving "Gold Pack " with its
            // trailing space.
            if(title.startsWith("cx:")){
                title=title.substring(3);
            }
            if(title.contains("(") && title.contains(")")){
                int startIndex=title.indexOf("(");
                title=title.substring(0,startIndex);
            }

            productViewHolder.titleView.setText(title);
            // Items with state 0 get only a title; any other item is bound by the catalog binder
            // stored under its productId, which must exist.
            if(info.state!=0)
                handler.catalog.binders.get(info.productId).bindView(info, productViewHolder);
        }
    }

}
