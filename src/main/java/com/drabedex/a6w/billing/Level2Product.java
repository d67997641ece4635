/*
 * Subclass of InAppProduct whose requiresPurchase reads only the "aee" flag, false if unset, in
 * place of the parent's all-five check.
 */
package com.drabedex.a6w.billing;

import android.preference.PreferenceManager;

import com.drabedex.android.billing.core.BillingManager;

public final class Level2Product extends InAppProduct {
  public Level2Product(BillingManager billingManager) {
    super(billingManager);
  }

  @Override
  protected final boolean requiresPurchase() {
    return
        PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aee", false) ;
  }
}
