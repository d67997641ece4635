/*
 * Mirrors billing results into boolean flags in the default SharedPreferences, which the purchase
 * row classes read to decide what is owned. onPurchasesLoaded first resets the base and bundle
 * flags and then sets the flags of each owned product, matched by its first product id. After that
 * it pauses ads or reloads the banner when the activity is an AdsHost. onConsumeFinished maps the
 * consumed token back to a product id through the billing manager's purchaseTokens and clears that
 * product's flags. onBillingError reloads the banner unless a stored preference says otherwise.
 */
package app.purchase;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.billing.BillingManager;
import app.billing.PurchaseActivity;
import app.ads.AdsHost;
import app.res.ids.StringKeys;
import app.res.StringResolver;
import app.billing.ui.BillingFragment;
import app.res.ids.ResourceIds;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Map;

public class PurchaseFlagsListener implements BillingManager.PurchaseListener
{
	public PurchaseFlagsListener(FragmentActivity activity)
	{
		this.activity = activity;
	}

	public FragmentActivity activity;

	public final void saveFlag(String key, boolean isNeedToSave)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		// commit writes to disk before returning, unlike apply.
		sp.edit().putBoolean(key, isNeedToSave).commit();
	}

	@Override public void onPurchasesLoaded(ArrayList bundle)
	{
		// Only these eight flags are reset. The tier flags "aed", "aee", "aef", "aer" and "aes"
		// keep their earlier values and are cleared only by onConsumeFinished.
		saveFlag("aew", false);

		saveFlag("acs", false);

		saveFlag("aek", false);
		saveFlag("ael", false);
		saveFlag("aem", false);
		saveFlag("aen", false);
		saveFlag("aeo", false);
		saveFlag("aep", false);

		// These two flags drive the ad choice below; tier purchases set neither.
		boolean basePurchase = false;
		boolean fullPurchase = false;
		// Expects each purchase to list at least one product, because get(0) throws on an empty
		// list. Only the first product id is matched, and the first branch that fits wins.
		for (Purchase b : (ArrayList<Purchase>) bundle)
		{
			if (StringResolver.resolve(StringKeys.bxo_agfodxjdmo_xab, activity)
				.equals(b.getProducts().get(0)))
			{
				saveFlag("acs", true);
				saveFlag("aew", true);
				basePurchase = true;
			}
			else if (StringResolver.resolve(StringKeys.bxo_xet_omrxnxit1, activity)
				.equals(b.getProducts().get(0)))
			{
				// Each bundle product sets its own flag plus the shared "aep" and "aew". For
				// example, a purchase matching getAelKey sets "ael", "aep" and "aew" and marks
				// fullPurchase.
				saveFlag("aek", true);
				saveFlag("aep", true);
				saveFlag("aew", true);
				fullPurchase = true;
			}
			else if (BundleSubItemL.getAelKey(activity).equals(b.getProducts().get(0)))
			{
				saveFlag("ael", true);
				saveFlag("aep", true);
				saveFlag("aew", true);
				fullPurchase = true;
			}
			else if (StringResolver.resolve(StringKeys.bxo_xet_omrxnxit3, activity)
				.equals(b.getProducts().get(0)))
			{
				saveFlag("aem", true);
				saveFlag("aep", true);
				saveFlag("aew", true);
				fullPurchase = true;
			}
			else if (BundleSubItemN.getAenKey(activity).equals(b.getProducts().get(0)))
			{
				saveFlag("aen", true);
				saveFlag("aep", true);
				saveFlag("aew", true);
				fullPurchase = true;
			}
			else if (BundleSubItemO.getAeoKey(activity).equals(b.getProducts().get(0)))
			{
				saveFlag("aeo", true);
				saveFlag("aep", true);
				saveFlag("aew", true);
				fullPurchase = true;
			}
			else if (FullPurchaseItem.getAedKey(activity).equals(b.getProducts().get(0)))
			{
				saveFlag("aed", true);
			}
			else if (StringResolver.resolve(StringKeys.bxo_lbsbtb2, activity)
				.equals(b.getProducts().get(0)))
			{
				saveFlag("aee", true);
			}
			else if (StringResolver.resolve(StringKeys.bxo_lbsbtb3, activity)
				.equals(b.getProducts().get(0)))
			{
				saveFlag("aef", true);
			}
			else if (StringResolver.resolve(StringKeys.bxo_lbsbtb4, activity)
				.equals(b.getProducts().get(0)))
			{
				saveFlag("aer", true);
			}
			else if (StringResolver.resolve(StringKeys.bxo_lbsbtb5, activity)
				.equals(b.getProducts().get(0)))
			{
				saveFlag("aes", true);
			}
		}

		// An empty list, or one holding only tier products, leads to reloadBanner; any base or
		// bundle purchase leads to pauseAds. An activity that is not an AdsHost gets neither call.
		if (basePurchase || fullPurchase)
		{
			if (activity instanceof AdsHost)
			{
				((AdsHost) activity).pauseAds();
			}
		}
		else
		{
			if (activity instanceof AdsHost)
			{
				((AdsHost) activity).reloadBanner();
			}
		}
	}

	@Override public final void onConsumeFinished(BillingResult result, String purchaseToken)
	{
		// 0 is BillingClient.BillingResponseCode.OK; any other result leaves every flag unchanged.
		if (result.getResponseCode() == 0)
		{
			BillingManager manager;
			// The current screen: the drawer's container, or the content of IapActivity
			androidx.fragment.app.Fragment current = activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
			if (current == null)
				current = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
			// Either purchase screen (24 or 38) holds the manager that consumed the item
			if(current instanceof BillingFragment)
			{
				manager = ((BillingFragment)current).billing;
			}
			else
			{
				// When the current fragment is not a BillingFragment, the activity must be a
				// PurchaseActivity, or this cast throws.
				manager = ((PurchaseActivity)activity).getBillingHelper();
			}
			// Find the product whose stored purchase token matches the consumed one
			String productId = "";
			if (!TextUtils.isEmpty(purchaseToken))
			{
				// Takes the first entry whose stored token equals the consumed one. A null or
				// empty token, or no match, leaves productId empty, so no flag is cleared.
				for (Object item : manager.purchaseTokens.entrySet())
				{
					Map.Entry entry = (Map.Entry) item;
					if (purchaseToken.equals(entry.getValue()))
					{
						productId = (String) entry.getKey();
						break;
					}
				}
			}
			if (!TextUtils.isEmpty(productId))
			{
				if (StringResolver.resolve(StringKeys.bxo_agfodxjdmo_xab, activity)
					.equals(productId))
				{
					saveFlag("acs", false);
					saveFlag("aew", false);
				}
				else if (FullPurchaseItem.getAedKey(activity).equals(productId))
				{
					saveFlag("aed", false);
				}
				else if (StringResolver.resolve(StringKeys.bxo_lbsbtb2, activity)
					.equals(productId))
				{
					saveFlag("aee", false);
				}
				else if (StringResolver.resolve(StringKeys.bxo_lbsbtb3, activity)
					.equals(productId))
				{
					saveFlag("aef", false);
				}
				else if (StringResolver.resolve(StringKeys.bxo_lbsbtb4, activity)
					.equals(productId))
				{
					saveFlag("aer", false);
				}
				else if (StringResolver.resolve(StringKeys.bxo_lbsbtb5, activity)
					.equals(productId))
				{
					saveFlag("aes", false);
				}
				else if (StringResolver.resolve(StringKeys.bxo_xet_omrxnxit1, activity)
					.equals(productId))
				{
					// Consuming a bundle product clears its own flag and "aew", but "aep" stays as
					// it is.
					saveFlag("aek", false);
					saveFlag("aew", false);
				}
				else if (BundleSubItemL.getAelKey(activity).equals(productId))
				{
					saveFlag("ael", false);
					saveFlag("aew", false);
				}
				else if (StringResolver.resolve(StringKeys.bxo_xet_omrxnxit3, activity)
					.equals(productId))
				{
					saveFlag("aem", false);
					saveFlag("aew", false);
				}
				else if (BundleSubItemN.getAenKey(activity).equals(productId))
				{
					saveFlag("aen", false);
					saveFlag("aew", false);
				}
				else if (BundleSubItemO.getAeoKey(activity).equals(productId))
				{
					saveFlag("aeo", false);
					saveFlag("aew", false);
				}
			}
		}
	}

	@Override public final void onBillingError(int responseCode, String debugMessage)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		// The preference key is a resolved string, and an absent key counts as false, so the
		// banner reloads by default.
		if (!sp.getBoolean(StringResolver.resolve(StringKeys.erlmqbsCojnpqsaww_Onprw_Ceycfoa, activity), false))
		{
			if (activity instanceof AdsHost)
			{
				((AdsHost) activity).reloadBanner();
			}
		}
	}

	/**
	 * No work is needed when billing connects.
	 */
	@Override public final void onBillingReady()
	{
	}
}
