/*
 * Base for bundle sub-product rows: after the superclass binds a row, it always shows a score
 * table and, when the subclass's isSubscribed holds, adds a labelled icon below the table.
 */
package app.purchase;

import android.widget.TableLayout;
import android.widget.TextView;

import app.billing.BillingManager;
import app.res.ids.DrawableIds;
import app.res.ids.StringKeys;
import app.stats.ScoreTable;
import app.res.StringResolver;
import app.subscriptions.ui.Product;
import app.subscriptions.ui.ProductViewHolder;

public abstract class BundleItemBase extends BasePurchaseItem
{
	public BundleItemBase(BillingManager manager)
	{
		super(manager);
	}

	@Override public final void bindView(Product product, ProductViewHolder holder)
	{
		super.bindView(product, holder);
		TextView tvSubscribed = new TextView(navigator.activity);

		// Clearing first means rebinding a recycled holder replaces the table instead of stacking
		// another one.
		holder.extraContainer.removeAllViews();
		TableLayout table = new TableLayout(navigator.activity);
		new ScoreTable(table, navigator.activity).buildTable();
		holder.extraContainer.addView(table);

		if (isSubscribed())
		{
			tvSubscribed.setText(StringResolver.resolve(StringKeys.uvwyvfnog_TwzxsYxhFizSzqplpi, navigator.activity));
			// The icon sits at the start edge; the padding of 6 is in pixels, as
			// setCompoundDrawablePadding takes.
			tvSubscribed.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.rp_nit_gazch_ltilx_24qu, 0, 0, 0);
			tvSubscribed.setCompoundDrawablePadding(6);
			holder.extraContainer.addView(tvSubscribed);
		}
	}

}
