/*
 * Product card that takes its texts from BaseBillingProduct; its requiresPurchase reads the "acs"
 * preference flag, defaulting to false, and its type is "inapp".
 */
package com.drabedex.a6w.billing;

import android.preference.PreferenceManager;

import com.drabedex.android.billing.core.BillingManager;

public final class FullAccessProduct extends BaseBillingProduct {
  public FullAccessProduct(BillingManager billingManager) {
    super(billingManager);
  }

  @Override
  protected final boolean requiresPurchase() {
    return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("acs", false);
  }

  @Override
  public final String getType() {
    return "inapp";
  }
}
