/*
 * Adapter for a RecyclerView of Product rows. Each product's position field serves as its view
 * type, which picks one of three layouts and decides whether a PlanBinder fills the row. Titles
 * are cleaned before display. A null items list behaves as an empty list.
 */
package app.billing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.res.ids.LayoutIds;
import app.subscriptions.ui.PlanBinder;
import app.subscriptions.ui.PlanItemHost;
import app.subscriptions.ui.PlanListBinding;
import app.subscriptions.ui.Product;
import app.subscriptions.ui.ProductViewHolder;

public final class SkuListAdapter extends RecyclerView.Adapter implements PlanItemHost {

    /**
     * This list may be null; getItemCount and getItemViewType then return 0 rather than failing.
     */
    public List<Product> items;
    public PlanListBinding presenter;

    @Override
    public final int getItemViewType(int position) {
        if (items == null) {
            return 0;
        }
        // The view type is the product's position value. onCreateViewHolder gives 0 and 2 their
        // own layouts and uses a third layout for any other value.
        return items.get(position).position;
    }

    @Override
    public final int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        Product product = items == null ? null : items.get(position);
        if (product != null) {
            // strip the "cx:" prefix and any part starting at "("
            String title = product.title;
            if (title.startsWith("cx:")) {
                title = title.substring(3);
            }
            // Example: "cx:Pro (Monthly)" becomes "Pro (Monthly)" and then "Pro ", keeping the
            // trailing space. The cut happens only when both brackets appear, so "Pro (x" is shown
            // unchanged.
            String shownTitle = title.contains("(") && title.contains(")") ? title.substring(0, title.indexOf("(")) : title;
            viewHolder.title.setText(shownTitle);
            // Rows with position 0 show only the title. Any other row needs a binder registered
            // under its product id.
            if (product.position != 0) {
                ((PlanBinder) presenter.bindings.binders.get(product.productId)).bindView(product, viewHolder);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductViewHolder viewHolder;
        // Every branch passes presenter to the holder; only the inflated layout differs.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.afk_gsa_jfasw_hafva, parent, false);
            viewHolder = new ProductViewHolder(view, presenter);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.afk_gsa_cgsdgsdg, parent, false);
            viewHolder = new ProductViewHolder(view, presenter);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.afk_gsa_jfasw, parent, false);
            viewHolder = new ProductViewHolder(view, presenter);
        }
        return viewHolder;
    }
}
