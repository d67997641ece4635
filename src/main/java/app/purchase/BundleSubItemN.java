/*
 * Row for one bundle product that counts as subscribed when flag "aen" is true;
 * PurchaseFlagsListener sets that flag when a loaded purchase's first product equals getAenKey.
 */
package app.purchase;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.billing.BillingManager;
import app.res.ids.StringKeys;
import app.res.StringResolver;

public final class BundleSubItemN extends BundleItemBase
{
	@Override public final boolean isSubscribed()
	{
		return PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aen", false);
	}

	@Override public final void refreshState()
	{
	}

	public BundleSubItemN(BillingManager manager)
	{
		super(manager);
	}

	/**
	 * Static so PurchaseFlagsListener and PurchaseResultHandler can match purchases without an
	 * instance.
	 */
	public static String getAenKey(FragmentActivity activity)
	{
		return StringResolver.resolve(StringKeys.bxo_xet_omrxnxit4, activity);
	}
}
