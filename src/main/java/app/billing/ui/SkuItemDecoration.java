/*
 * Adds vertical spacing around product rows. Rows whose Product.position is 0 get extra top space.
 * The last row's bottom uses topSpacing and every other row's bottom uses bottomSpacing.
 */
package app.billing.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.subscriptions.ui.PlanItemHost;
import app.subscriptions.ui.Product;

public final class SkuItemDecoration extends RecyclerView.ItemDecoration {
    public final PlanItemHost listener;
    public final int topSpacing;
    public final int bottomSpacing;

    public SkuItemDecoration(SkuListAdapter listener, int topSpacing, int bottomSpacing) {
        this.listener = listener;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        int itemPosition;
        if (viewHolder != null)
            itemPosition = viewHolder.getAdapterPosition();
        else
            itemPosition = -1;

        // The stored host is cast back to SkuListAdapter, which the constructor's parameter type
        // guarantees.
        List<Product> items = ((SkuListAdapter) listener).items;
        if (items != null && itemPosition != RecyclerView.NO_POSITION && items.get(itemPosition).position == 0)
            outRect.top = topSpacing;

        // With 5 items, row 4 gets topSpacing below it and rows 0 to 3 get bottomSpacing. A view
        // without a position (-1) in an empty adapter also matches, since -1 equals 0 - 1.
        if (itemPosition == parent.getAdapter().getItemCount() - 1)
            outRect.bottom = topSpacing;
        else
            outRect.bottom = bottomSpacing;
    }

}
