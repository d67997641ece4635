/*
 * Looks up a plan row's views once per inflated item view and wires its action button to an
 * ItemClickListener carrying the PlanListBinding. Binders then only set text, visibility and
 * listeners on these fields for each bind.
 */
package app.subscriptions.ui;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;

public final class ProductViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView subtitle;
    public TextView strikePrice;
    public TextView priceLabel;
    public CardView card;
    public TextView description;
    public Button actionButton;
    public Button cancelButton;
    public LinearLayout extraContainer;

    public ProductViewHolder(View itemView, PlanListBinding callbacks) {
        super(itemView);
        title = itemView.findViewById(ViewIds.title);
        subtitle = itemView.findViewById(ViewIds.bCDuwLhNQ);
        strikePrice = itemView.findViewById(ViewIds.OnwUFOVhR);
        // The strike-through flag is ORed in once here, since the same view is reused across
        // binds; the null check covers layouts without this view.
        if (strikePrice != null) {
            strikePrice.setPaintFlags(strikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        priceLabel = itemView.findViewById(ViewIds.PtRvmbdkIF);
        card = itemView.findViewById(ViewIds.vSKqtzozyf);
        description = itemView.findViewById(ViewIds.description);
        actionButton = itemView.findViewById(ViewIds.state_button);
        cancelButton = itemView.findViewById(ViewIds.state_btnCancel);
        TextView info = itemView.findViewById(ViewIds.moreInfo);
        extraContainer = itemView.findViewById(ViewIds.cagknas);
        // Without an action button the row has no tap handling at all.
        if (actionButton != null) {
            actionButton.setOnClickListener(new ItemClickListener(this, callbacks));
        }
    }

    /**
     * Has no methods; ItemClickListener casts the value it holds to PlanListBinding to reach the
     * adapter and binders.
     */
    public interface ItemCallbacks {

    }
}
