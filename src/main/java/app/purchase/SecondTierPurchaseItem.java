/*
 * Tier row that counts as subscribed only through flag "aee", which PurchaseFlagsListener sets for
 * the bxo_lbsbtb2 product and clears when that product is consumed.
 */
package app.purchase;

import android.preference.PreferenceManager;

import app.billing.BillingManager;

public final class SecondTierPurchaseItem extends FullPurchaseItem
{
	public SecondTierPurchaseItem(BillingManager manager)
	{
		super(manager);
	}

	@Override public final boolean isSubscribed()
	{
		return PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aee", false);
	}
}
