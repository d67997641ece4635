/*
 * Tier row that counts as subscribed only through flag "aef", which PurchaseFlagsListener sets for
 * the bxo_lbsbtb3 product and clears when that product is consumed.
 */
package app.purchase;

import android.preference.PreferenceManager;

import app.billing.BillingManager;

public final class ThirdTierPurchaseItem extends FullPurchaseItem
{
	public ThirdTierPurchaseItem(BillingManager manager)
	{
		super(manager);
	}

	@Override public final boolean isSubscribed()
	{
		return PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aef", false);
	}
}
