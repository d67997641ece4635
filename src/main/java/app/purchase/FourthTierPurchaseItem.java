/*
 * Tier row that counts as subscribed only through flag "aer", which PurchaseFlagsListener sets for
 * the bxo_lbsbtb4 product and clears when that product is consumed.
 */
package app.purchase;

import android.preference.PreferenceManager;

import app.billing.BillingManager;

public final class FourthTierPurchaseItem extends FullPurchaseItem
{
	public FourthTierPurchaseItem(BillingManager manager)
	{
		super(manager);
	}

	@Override public final boolean isSubscribed()
	{
		return PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aer", false);
	}
}
