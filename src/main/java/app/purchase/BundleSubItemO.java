/*
 * Row for one bundle product that counts as subscribed when flag "aeo" is true;
 * PurchaseFlagsListener sets that flag when a loaded purchase's first product equals getAeoKey.
 */
package app.purchase;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.billing.BillingManager;
import app.res.ids.StringKeys;
import app.res.StringResolver;

public final class BundleSubItemO extends BundleItemBase
{
	@Override public final boolean isSubscribed()
	{
		return PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aeo", false);
	}

	@Override public final void refreshState()
	{
	}

	public BundleSubItemO(BillingManager manager)
	{
		super(manager);
	}

	/**
	 * Static so PurchaseFlagsListener and PurchaseResultHandler can match purchases without an
	 * instance.
	 */
	public static String getAeoKey(FragmentActivity activity)
	{
		return StringResolver.resolve(StringKeys.bxo_xet_omrxnxit5, activity);
	}
}
