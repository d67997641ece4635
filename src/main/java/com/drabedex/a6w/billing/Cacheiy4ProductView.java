/*
 * Product card whose requiresPurchase reads the "aen" boolean from default shared preferences,
 * false when the key is absent, and whose type is "inapp".
 */
package com.drabedex.a6w.billing;

import android.preference.PreferenceManager;

import com.drabedex.android.billing.core.BillingManager;

public final class Cacheiy4ProductView extends ProductViewBase {
  public Cacheiy4ProductView(BillingManager billingManager) {
    super(billingManager);
  }

  @Override
  protected final boolean requiresPurchase() {
    return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aen", false);
  }

  @Override
  public final String getType() {
    return "inapp";
  }
}
