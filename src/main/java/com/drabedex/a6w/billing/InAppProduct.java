/*
 * Radio-style product binder whose purchase state comes from five preference flags: "aed", "aee",
 * "aef", "aer" and "aes". The constructor enables billing. requiresPurchase combines all five
 * flags. isOwned maps a product id to its one flag by comparing the id with five app string
 * resources. Level2Product to Level5Product override requiresPurchase to read a single flag each.
 */
package com.drabedex.a6w.billing;

import android.preference.PreferenceManager;

import com.drabedex.android.billing.core.BillingManager;
import com.drabedex.android.billing.core.BillingSession;
import com.drabedex.android.billing.ui.RadioProductBinder;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;

public class InAppProduct extends RadioProductBinder {

  public InAppProduct(BillingManager billingManager) {
    super(billingManager);
    this.enableBilling();
  }


  @Override
  protected final BillingSession getStrings() {
    return new ProductTexts(getActivity());
  }

  @Override
  protected boolean requiresPurchase() {
    // True only when all five flags are set; && stops at the first false, so one missing key ends
    // the check.
    return
        PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aed", false)
     && PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aee", false)
     && PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aef", false)
     && PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aer", false)
     &&    PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aes", false);

  }



  /**
   * Compares str with each resource text in turn; equals is called on the resource text, so a null
   * str simply matches nothing and yields false.
   */
  @Override
  protected final boolean isOwned(String str) {
    if (SystemHelper.getText(AppResources.Strings.hru_htrmht1, getActivity()).equals(str)) {
      return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aed", false);
    }
    if (SystemHelper.getText(AppResources.Strings.hru_htrmht2, getActivity()).equals(str)) {
      return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aee", false);
    }
    if (SystemHelper.getText(AppResources.Strings.hru_htrmht3, getActivity()).equals(str)) {
      return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aef", false);
    }
    if (SystemHelper.getText(AppResources.Strings.hru_htrmht4, getActivity()).equals(str)) {
      return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aer", false);
    }
    // An id that matches none of the five texts is reported as not owned.
    if (!SystemHelper.getText(AppResources.Strings.hru_htrmht5, getActivity()).equals(str)) {
      return false;
    }
    else {
      return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aes", false);
    }
  }

  @Override
  public final String getType() {
    return "inapp";
  }
}
