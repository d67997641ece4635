/*
 * Supplies the display strings for a product card by looking up app string resources through
 * SystemHelper, using the context held since construction. Title, summary, details, footer, extra
 * footer and button text look up a resource on every call. Hint, note, tag, badge and alias always
 * return an empty string.
 */
package com.drabedex.a6w.billing;

import android.content.Context;

import com.drabedex.android.billing.core.BillingSession;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;

public final class ProductTexts implements BillingSession {
  /**
   * Used for every resource lookup; the constructor stores it without any check.
   */
  private Context context;

  public ProductTexts(Context context) {
    this.context = context;
  }

  @Override
  public final String getTitle() {
    return SystemHelper.getText(AppResources.Strings.re_geu_akc, context);
  }

  @Override
  public final String getSummary() {
    return SystemHelper.getText(AppResources.Strings.re_geu_nin, context);
  }

  @Override
  public final String getDetails() {
    return SystemHelper.getText(AppResources.Strings.re_geu_abtTcfvPnntelxx, context);
  }

  /**
   * A fixed empty value; no resource lookup is made.
   */
  @Override
  public final String getHint() {
    return "";
  }

  @Override
  public final String getNote() {
    return "";
  }

  @Override
  public final String getFooter() {
    return SystemHelper.getText(AppResources.Strings.re_geu_eiewikk, context);
  }

  @Override
  public final String getExtraFooter() {
    return SystemHelper.getText(AppResources.Strings.re_geu_eiewikkmq, context);
  }

  @Override
  public final String getButtonText() {
    return SystemHelper.getText(AppResources.Strings.re_geu_bonAmMlkuAzYmyWezh, context);
  }

  @Override
  public final String getTag() {
    return "";
  }

  @Override
  public final String getBadge() {
    return "";
  }

  @Override
  public final String getAlias() {
    return "";
  }
}
