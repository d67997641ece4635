/*
 * Extends the flag-saving listener so that when purchases load, a purchase screen closes itself
 * with result 1 after any base or bundle product is found owned. The flags are saved first in
 * every case. When the stored preference flag also checked in onBillingError is true, the screen
 * stays open.
 */
package app.purchase;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.res.ids.StringKeys;
import app.res.StringResolver;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

public final class PurchaseResultHandler extends PurchaseFlagsListener
{
	public PurchaseResultHandler(FragmentActivity activity)
	{
		super(activity);
	}

	@Override public final void onPurchasesLoaded(ArrayList purcharses)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		// This path still saves the flags through the superclass but skips the result check.
		if (sp.getBoolean(StringResolver.resolve(StringKeys.erlmqbsCojnpqsaww_Onprw_Ceycfoa, activity), false))
		{
			super.onPurchasesLoaded(purcharses);
			return;
		}

		super.onPurchasesLoaded(purcharses);

		boolean result = false;
		// Matches the same base and bundle product ids as the superclass, using only the first
		// product of each purchase; tier products do not count.
		for (Purchase purchase : (ArrayList<Purchase>) purcharses)
			{
			if (StringResolver.resolve(StringKeys.bxo_agfodxjdmo_xab, activity)
				.equals(purchase.getProducts().get(0)))
			{
				result = true;
			}
			else if (StringResolver.resolve(StringKeys.bxo_xet_omrxnxit1, activity)
				.equals(purchase.getProducts().get(0)))
			{
				result = true;
			}
			else if (BundleSubItemL.getAelKey(activity).equals(purchase.getProducts().get(0)))
			{
				result = true;
			}
			else if (StringResolver.resolve(StringKeys.bxo_xet_omrxnxit3, activity)
				.equals(purchase.getProducts().get(0)))
			{
				result = true;
			}
			else if (BundleSubItemN.getAenKey(activity).equals(purchase.getProducts().get(0)))
			{
				result = true;
			}
			else if (BundleSubItemO.getAeoKey(activity).equals(purchase.getProducts().get(0)))
			{
				result = true;
			}
		}
		// Example: a single purchase matching BundleSubItemN.getAenKey sets result to true, so the
		// activity finishes with 1, the value of Activity.RESULT_FIRST_USER.
		if (result)
		{
			activity.setResult(1);
			activity.finish();
		}
	}
}
