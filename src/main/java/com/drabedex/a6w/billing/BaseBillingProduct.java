/*
 * Gives product binders one shared text source: subclasses inherit a final getStrings that builds
 * a fresh ProductTexts from the current activity.
 */
package com.drabedex.a6w.billing;

import com.drabedex.android.billing.core.BillingManager;
import com.drabedex.android.billing.core.BillingSession;
import com.drabedex.android.billing.ui.ProductBinder;

public abstract class BaseBillingProduct extends ProductBinder {
  public BaseBillingProduct(BillingManager billingManager) {
    super(billingManager);
  }

  @Override
  protected final BillingSession getStrings() {
    return new ProductTexts(getActivity());
  }
}
