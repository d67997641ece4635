/*
 * Tier row that counts as subscribed only through flag "aes", which PurchaseFlagsListener sets for
 * the bxo_lbsbtb5 product and clears when that product is consumed.
 */
package app.purchase;

import android.preference.PreferenceManager;

import app.billing.BillingManager;

public final class FifthTierPurchaseItem extends FullPurchaseItem
{
	public FifthTierPurchaseItem(BillingManager manager)
	{
		super(manager);
	}

	@Override public final boolean isSubscribed()
	{
		return PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aes", false);
	}
}
