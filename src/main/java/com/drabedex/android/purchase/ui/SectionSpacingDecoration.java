/*
 * Adds vertical spacing to purchase list rows: a header gap above section headers and below the
 * last row, and a row gap below every other row.
 */
package com.drabedex.android.purchase.ui;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.drabedex.android.billing.ui.ItemProvider;
import com.drabedex.android.billing.ui.PurchaseItem;

public final class SectionSpacingDecoration extends RecyclerView.ItemDecoration {

    private final ItemProvider adapter;

    private final int headerGap;
    private final int rowGap;

    public SectionSpacingDecoration(ItemProvider adapter, int headerGap, int rowGap) {
        this.adapter = adapter;
        this.headerGap = headerGap;
        this.rowGap = rowGap;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has NO_POSITION and gets no header check. For [header, A, B], the
        // header gets headerGap on top and rowGap below, A gets rowGap, and B gets headerGap
        // below.
        PurchaseItem purchaseDetails = position != RecyclerView.NO_POSITION ? adapter.getItem(position) : null;
        // state 0 marks a section header
        if (purchaseDetails != null && purchaseDetails.state == 0){
            outRect.top = headerGap;
        }
        if(position==parent.getAdapter().getItemCount()-1){
            outRect.bottom=headerGap;
        }else{
            outRect.bottom=rowGap;
        }
    }
}
