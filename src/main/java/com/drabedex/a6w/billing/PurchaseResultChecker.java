/*
 * Purchase listener for a screen that closes itself after a qualifying purchase. It always runs
 * the parent's flag update first. If a stored marker key is already true, it does nothing more.
 * Otherwise it scans the list for the full-access or any cache product, and on a match it sets
 * result code 1 and finishes the activity.
 */
package com.drabedex.a6w.billing;

import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.h;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;

import java.util.List;

public final class PurchaseResultChecker extends PurchaseListener {
  public PurchaseResultChecker(FragmentActivity fragmentActivity) {
    super(fragmentActivity);
  }

  @Override
  public final void onPurchases(List<h> list) {
    // The key name itself comes from a string resource, the same one PurchaseStorage checks first.
    boolean bought = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(SystemHelper.getText(AppResources.Strings.klrqmtrCcbwukzabc_Orljv_Sjwjhib, activity), false);

    // If the marker is already set, only the parent's update runs and the activity stays open.
    if (bought) {
      super.onPurchases(list);
      return;
    }

    super.onPurchases(list);
    // Level product ids are not checked, so they never close the activity.
    for (h purchase : list) {
      if (SystemHelper.getText(AppResources.Strings.hru_tws, activity).equals(purchase.a())) {
        bought = true;
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy1, activity).equals(purchase.a())) {
        bought = true;
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy2, activity).equals(purchase.a())) {
        bought = true;
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy3, activity).equals(purchase.a())) {
        bought = true;
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy4, activity).equals(purchase.a())) {
        bought = true;
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy5, activity).equals(purchase.a())) {
        bought = true;
      }
    }
    if (bought) {
      activity.setResult(1);
      activity.finish();
    }
  }
}
