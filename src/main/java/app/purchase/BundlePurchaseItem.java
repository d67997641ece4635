/*
 * Radio-style row for the whole bundle, counted as subscribed when any of the five flags that the
 * BundleSubItem classes and BundlePurchaseItem's own checks read is true; PurchaseFlagsListener
 * writes those flags. When subscribed, binding swaps the row's extras for a score table and label
 * and disables its action button. onBindExtras adds a table on its own.
 */
package app.purchase;

import android.preference.PreferenceManager;
import android.widget.TableLayout;
import android.widget.TextView;

import app.billing.BillingManager;
import app.res.ids.DrawableIds;
import app.res.ids.StringKeys;
import app.stats.ScoreTable;
import app.res.StringResolver;
import app.subscriptions.ui.Product;
import app.subscriptions.ui.ProductViewHolder;
import app.subscriptions.ui.RadioPlanBinder;

public final class BundlePurchaseItem extends RadioPlanBinder
{
	public BundlePurchaseItem(BillingManager manager)
	{
		super(manager);
		// Sets the superclass flag so the row starts expanded.
		expanded = true;
	}

	@Override public final boolean isSubscribed()
	{
		// Short-circuit OR: the first true flag ends the check, and a missing key counts as false.
		return PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aek", false)
			|| PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("ael", false)
			|| PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aem", false)
			|| PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aen", false)
			|| PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aeo", false);
	}

	@Override public final ContextHolder createPriceInfo()
	{
		return new ContextHolder(navigator.activity);
	}

	@Override public final void refreshState()
	{
	}

	@Override public final void bindView(Product product, ProductViewHolder holder)
	{
		super.bindView(product, holder);
		// For a row that is not subscribed, only the superclass binding applies.
		if (isSubscribed())
		{
			holder.extraContainer.removeAllViews();
			TableLayout table = new TableLayout(navigator.activity);
			new ScoreTable(table, navigator.activity).buildTable();
			holder.extraContainer.addView(table);

			TextView tvSubscribed = new TextView(navigator.activity);
			tvSubscribed.setText(StringResolver.resolve(StringKeys.uvwyvfnog_TwzxsYxhFizSzqplpi, navigator.activity));
			tvSubscribed.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.rp_nit_gazch_ltilx_24qu, 0, 0, 0);
			tvSubscribed.setCompoundDrawablePadding(6);
			holder.extraContainer.addView(tvSubscribed);
			// The button text comes from a resolved string, and the button is disabled while the
			// row is subscribed.
			holder.actionButton.setText(StringResolver.resolve(StringKeys.lk_cic_pwk, createPriceInfo().context));
			holder.actionButton.setEnabled(false);
		}
	}

	@Override public final void onBindExtras(ProductViewHolder holder)
	{
		// Appends a table without clearing extraContainer first, unlike bindView.
		TableLayout table = new TableLayout(navigator.activity);
		new ScoreTable(table, navigator.activity).buildTable();
		holder.extraContainer.addView(table);
	}
}
