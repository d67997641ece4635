/*
 * Base for product cards that always rebuild their content after the parent's binding. bindView
 * clears the container and adds an info table. It then adds a notice line only when the subclass's
 * requiresPurchase returns true. bindView is final, so subclasses can vary only that check and
 * their type.
 */
package com.drabedex.a6w.billing;

import android.widget.TableLayout;
import android.widget.TextView;

import com.drabedex.android.billing.core.BillingManager;
import com.drabedex.android.billing.ui.ProductViewHolder;
import com.drabedex.android.billing.ui.PurchaseItem;
import com.drabedex.a6w.feedback.InfoTable;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;

public abstract class ProductViewBase extends BaseBillingProduct {

  public ProductViewBase(BillingManager billingManager) {
    super(billingManager);
  }

  @Override
  public final void bindView(PurchaseItem purchaseItem, ProductViewHolder productViewHolder) {
    super.bindView(purchaseItem, productViewHolder);

    TextView requiresFullView = new TextView(getActivity());
    // Clearing first drops whatever the parent's bindView placed in the container, so the info
    // table is always its first child.
    productViewHolder.container.removeAllViews();
    TableLayout tableLayout = new TableLayout(getActivity());
    new InfoTable(tableLayout, getActivity()).fillRows();
    productViewHolder.container.addView(tableLayout);
    if (requiresPurchase()) {
      requiresFullView.setText(SystemHelper.getText(AppResources.Strings.apccrxmzu_TbtesYdbFmvSybddyn, getActivity()));
      requiresFullView.setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawables.xj_rel_rorlm_stnrr_24it, 0, 0, 0);
      requiresFullView.setCompoundDrawablePadding(6);
      productViewHolder.container.addView(requiresFullView);
    }
  }
}
