/*
 * Radio-style product binder whose card contents depend on five stored preference flags. bindView
 * lets the parent fill the holder first. When any flag is set, it replaces the container's
 * contents with an info table and a notice line and disables the state button. When no flag is
 * set, onBindExtras adds only the info table. Both paths decide through requiresPurchase, so they
 * always agree on the flag state.
 */
package com.drabedex.a6w.billing;

import android.preference.PreferenceManager;
import android.widget.TableLayout;
import android.widget.TextView;

import com.drabedex.android.billing.core.BillingManager;
import com.drabedex.android.billing.core.BillingSession;
import com.drabedex.android.billing.ui.ProductViewHolder;
import com.drabedex.android.billing.ui.PurchaseItem;
import com.drabedex.android.billing.ui.RadioProductBinder;
import com.drabedex.a6w.feedback.InfoTable;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;

public final class CacheiyProductView extends RadioProductBinder {
  public CacheiyProductView(BillingManager billingManager) {
    super(billingManager);
    this.renewable = true;
  }

  @Override
  public final void bindView(PurchaseItem purchaseItem, ProductViewHolder productViewHolder) {
    super.bindView(purchaseItem, productViewHolder);
    // Clearing the container discards whatever the parent's bindView placed there, so the table
    // and the notice become its only children.
    if (requiresPurchase()) {
      productViewHolder.container.removeAllViews();
      TableLayout tableLayout = new TableLayout(getActivity());
      new InfoTable(tableLayout, getActivity()).fillRows();
      productViewHolder.container.addView(tableLayout);
      TextView textView = new TextView(getActivity());
      textView.setText(SystemHelper.getText(AppResources.Strings.apccrxmzu_TbtesYdbFmvSybddyn, getActivity()));
      textView.setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawables.xj_rel_rorlm_stnrr_24it, 0, 0, 0);
      textView.setCompoundDrawablePadding(6);
      productViewHolder.container.addView(textView);
      // The button shows the shared title text and is disabled, so this card offers no active
      // purchase button.
      productViewHolder.stateButton.setText(getStrings().getTitle());
      productViewHolder.stateButton.setEnabled(false);
    }
  }

  @Override
  protected final void onBindExtras(ProductViewHolder productViewHolder) {
    if (!requiresPurchase()) {
      TableLayout tableLayout = new TableLayout(getActivity());
      new InfoTable(tableLayout, getActivity()).fillRows();
      productViewHolder.container.addView(tableLayout);
    }
  }

  @Override
  protected final BillingSession getStrings() {
    return new ProductTexts(getActivity());
  }

  /**
   * True if any of "aek" to "aeo" is set; a missing key reads as false, and the || chain stops at
   * the first true value.
   */
  @Override
  protected final boolean requiresPurchase() {
    return
        PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aek", false) ||
        PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("ael", false) ||
        PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aem", false) ||
        PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aen", false) ||
        PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aeo", false);
  }


  @Override
  public final String getType() {
    return "inapp";
  }
}
