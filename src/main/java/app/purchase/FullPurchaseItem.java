/*
 * Interactive radio row for a family of five tier products, each tracked by its own preference
 * flag. The base check needs all five flags, while each tier subclass overrides it to read just
 * its own flag. isPromoSku maps a product id to its tier's flag, and PurchaseFlagsListener sets
 * and clears those same flags.
 */
package app.purchase;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.billing.BillingManager;
import app.res.ids.StringKeys;
import app.res.StringResolver;
import app.subscriptions.ui.RadioPlanBinder;

public class FullPurchaseItem extends RadioPlanBinder
{
	@Override public final void refreshState()
	{
	}

	@Override public final ContextHolder createPriceInfo()
	{
		return new ContextHolder(navigator.activity);
	}

	public FullPurchaseItem(BillingManager manager)
	{
		super(manager);

		// Turns on the superclass's interactive mode for this row and every tier subclass.
		interactive = true;
	}

	@Override public boolean isSubscribed()
	{
		// Short-circuit AND: the result is true only when all five tier flags are true, and a
		// missing key counts as false.
		return PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aed", false)
			&& PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aee", false)
			&& PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aef", false)
			&& PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aer", false)
			&& PreferenceManager.getDefaultSharedPreferences(navigator.activity)
			.getBoolean("aes", false);
	}

	@Override public final boolean isPromoSku(String sku)
	{
		// The first matching id wins. For example, a sku equal to the resolved bxo_lbsbtb3 string
		// returns the "aef" flag.
		if (getAedKey(navigator.activity)
			.equals(sku))
		{
			return PreferenceManager.getDefaultSharedPreferences(navigator.activity).getBoolean("aed", false);
		}
		else if (StringResolver.resolve(StringKeys.bxo_lbsbtb2, navigator.activity)
			.equals(sku))
		{
			return PreferenceManager.getDefaultSharedPreferences(navigator.activity).getBoolean("aee", false);
		}
		else if (StringResolver.resolve(StringKeys.bxo_lbsbtb3, navigator.activity)
			.equals(sku))
		{
			return PreferenceManager.getDefaultSharedPreferences(navigator.activity).getBoolean("aef", false);
		}
		else if (StringResolver.resolve(StringKeys.bxo_lbsbtb4, navigator.activity)
			.equals(sku))
		{
			return PreferenceManager.getDefaultSharedPreferences(navigator.activity).getBoolean("aer", false);
		}
		else if (StringResolver.resolve(StringKeys.bxo_lbsbtb5, navigator.activity)
			.equals(sku))
		{
			return PreferenceManager.getDefaultSharedPreferences(navigator.activity).getBoolean("aes", false);
		}
		// A sku that matches none of the five tier ids is never treated as promo.
		return false;
	}

	/**
	 * Static so PurchaseFlagsListener can match the first tier's product without an instance.
	 */
	public static String getAedKey(FragmentActivity activity)
	{
		return StringResolver.resolve(StringKeys.bxo_lbsbtb1, activity);
	}
}
