/*
 * Row for the single base product that counts as subscribed when flag "acs" is true;
 * PurchaseFlagsListener sets that flag for the bxo_agfodxjdmo_xab product and clears it on
 * consume.
 */
package app.purchase;

import android.preference.PreferenceManager;

import app.billing.BillingManager;

public final class PackagePurchaseItem extends BasePurchaseItem
{
	@Override public final boolean isSubscribed()
	{
		return PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("acs", false);
	}

	@Override public final void refreshState()
	{
	}

	public PackagePurchaseItem(BillingManager manager)
	{
		super(manager);
	}
}
