/*
 * Receives billing callbacks and mirrors purchase state into boolean flags in the default shared
 * preferences, which the product binders then read. onPurchases clears a set of flags and sets one
 * flag per recognised product id. It then calls onStart2 or onStop2 on the activity, depending on
 * whether a full-access or cache product was found. onConsumed finds the product id whose purchase
 * token matches the consumed token and clears that product's flag. onError checks PurchaseStorage
 * and may call onStart2.
 */
package com.drabedex.a6w.billing;

import android.app.Activity;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.android.billingclient.api.h;
import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.application.AppEnvironment;
import com.drabedex.a6w.fragment.WorkoutListFragment;
import com.drabedex.a6w.fragment.navigation.FragmentFactory;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.billing.core.BillingManager;
import com.drabedex.android.billing.core.BillingProvider;
import com.drabedex.utils.lifecycle.Lifecycle;

import java.util.List;
import java.util.Map;

public class PurchaseListener implements BillingManager.BillingListener {
  /**
   * Serves as the preference context and as the target of the lifecycle calls; it is protected, so
   * PurchaseResultChecker can read its keys and finish it.
   */
  protected FragmentActivity activity;

  public PurchaseListener(FragmentActivity fragmentActivity) {
    this.activity = fragmentActivity;
  }

  @Override
  public final void onReady() {
  }

  @Override
  public final void onConsumed(String s, int i) {
    // Only a result code of 0 clears a flag; any other code leaves every stored flag unchanged.
    if (i == 0) {
      // The manager comes from WorkoutListFragment when that fragment is current. Otherwise it
      // comes from the activity, which must then implement BillingProvider or the cast throws.
      BillingManager billingManager = (currentFragment() instanceof WorkoutListFragment) ? ((WorkoutListFragment) currentFragment()).billingManager : ((BillingProvider) activity).getBillingManager();
      String skuByPurchaseToken = "";
      // Reverse lookup in purchaseTokens, which maps id to token: the first entry whose token
      // equals s gives the id. An empty or null s, or no match, leaves the id empty.
      if (!TextUtils.isEmpty(s)) {
        for (Map.Entry<String, String> entry : billingManager.purchaseTokens.entrySet()) {
          if (s.equals(entry.getValue())) {
            skuByPurchaseToken = entry.getKey();
            break;
          }
        }
      }
      // The chain compares the id with each product's resource text and clears the flag that
      // matches; an empty id matches no branch, so nothing is cleared. For example, an id equal to
      // the hru_htrmht2 text clears "aee".
      if ((!TextUtils.isEmpty(skuByPurchaseToken)) && (SystemHelper.getText(AppResources.Strings.hru_tws, activity).equals(skuByPurchaseToken))) {
        savePurchaseFlag(false, "acs");
      }
      else {
        if ((!TextUtils.isEmpty(skuByPurchaseToken)) && (SystemHelper.getText(AppResources.Strings.hru_htrmht1, activity).equals(skuByPurchaseToken))) {
          savePurchaseFlag(false, "aed");
        }
        else {
          if ((!TextUtils.isEmpty(skuByPurchaseToken)) && (SystemHelper.getText(AppResources.Strings.hru_htrmht2, activity).equals(skuByPurchaseToken))) {
            savePurchaseFlag(false, "aee");
          }
          else {
            if ((!TextUtils.isEmpty(skuByPurchaseToken)) && (SystemHelper.getText(AppResources.Strings.hru_htrmht3, activity).equals(skuByPurchaseToken))) {
              savePurchaseFlag(false, "aef");
            }
            else {
              if ((!TextUtils.isEmpty(skuByPurchaseToken)) && (SystemHelper.getText(AppResources.Strings.hru_htrmht4, activity).equals(skuByPurchaseToken))) {
                savePurchaseFlag(false, "aer");
              }
              else {
                if ((!TextUtils.isEmpty(skuByPurchaseToken)) && (SystemHelper.getText(AppResources.Strings.hru_htrmht5, activity).equals(skuByPurchaseToken))) {
                  savePurchaseFlag(false, "aes");
                }
                else {
                  if ((!TextUtils.isEmpty(skuByPurchaseToken)) && (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy1, activity).equals(skuByPurchaseToken))) {
                    savePurchaseFlag(false, "aek");
                  }
                  else {
                    if ((!TextUtils.isEmpty(skuByPurchaseToken)) && (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy2, activity).equals(skuByPurchaseToken))) {
                      savePurchaseFlag(false, "ael");
                    }
                    else {
                      if ((!TextUtils.isEmpty(skuByPurchaseToken)) && (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy3, activity).equals(skuByPurchaseToken))) {
                        savePurchaseFlag(false, "aem");
                      }
                      else {
                        if ((!TextUtils.isEmpty(skuByPurchaseToken)) && (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy4, activity).equals(skuByPurchaseToken))) {
                          savePurchaseFlag(false, "aen");
                        }
                        else {
                          if ((!TextUtils.isEmpty(skuByPurchaseToken)) && (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy5, activity).equals(skuByPurchaseToken))) {
                            savePurchaseFlag(false, "aeo");
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  @Override
  public final void onError(int errorCode) {
    new PurchaseStorage();
    // When neither marker key read by PurchaseStorage is true, the activity gets onStart2;
    // otherwise the error changes nothing.
    if (!PurchaseStorage.isAnyPurchased(activity)) {
      refreshActivity(activity);
    }
  }

  @Override
  public void onPurchases(List<h> list) {
    // full tracks the full-access product and cache tracks any of the five cache products;
    // together they choose the lifecycle call at the end.
    boolean full = false;
    boolean cache = false;
    // clear the stored flags before applying the current purchases
    savePurchaseFlag(false, "acs");
    savePurchaseFlag(false, "aek");
    savePurchaseFlag(false, "ael");
    savePurchaseFlag(false, "aem");
    savePurchaseFlag(false, "aen");
    savePurchaseFlag(false, "aeo");
    // The five level flags are not part of this reset; here they are only ever set to true, and
    // only onConsumed clears them.
    savePurchaseFlag(false, "aep");
    // Each purchase's a() value is matched against the product id texts in order; continue stops
    // at the first match, and an unrecognised id changes no flag.
    for (h purchase : list) {
      if (SystemHelper.getText(AppResources.Strings.hru_tws, activity).equals(purchase.a())) {
        full = true;
        savePurchaseFlag(true, "acs");
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy1, activity).equals(purchase.a())) {
        savePurchaseFlag(true, "aek");
        // Every cache product also sets the shared "aep" flag, so "aep" ends up true whenever at
        // least one cache purchase is in the list.
        savePurchaseFlag(true, "aep");
        cache = true;
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy2, activity).equals(purchase.a())) {
        savePurchaseFlag(true, "ael");
        savePurchaseFlag(true, "aep");
        cache = true;
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy3, activity).equals(purchase.a())) {
        savePurchaseFlag(true, "aem");
        savePurchaseFlag(true, "aep");
        cache = true;
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy4, activity).equals(purchase.a())) {
        savePurchaseFlag(true, "aen");
        savePurchaseFlag(true, "aep");
        cache = true;
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_tws_ceacheiy5, activity).equals(purchase.a())) {
        savePurchaseFlag(true, "aeo");
        savePurchaseFlag(true, "aep");
        cache = true;
        continue;
      }
      // Level products set only their own flag and leave full and cache false, so a list holding
      // only level purchases still leads to onStart2.
      if (SystemHelper.getText(AppResources.Strings.hru_htrmht1, activity).equals(purchase.a())) {
        savePurchaseFlag(true, "aed");
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_htrmht2, activity).equals(purchase.a())) {
        savePurchaseFlag(true, "aee");
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_htrmht3, activity).equals(purchase.a())) {
        savePurchaseFlag(true, "aef");
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_htrmht4, activity).equals(purchase.a())) {
        savePurchaseFlag(true, "aer");
        continue;
      }
      if (SystemHelper.getText(AppResources.Strings.hru_htrmht5, activity).equals(purchase.a())) {
        savePurchaseFlag(true, "aes");
      }
    }

    // With no full-access or cache purchase, onStart2 is called; otherwise onStop2 is called. Both
    // calls happen only if the activity implements Lifecycle.
    if (!full && !cache) {
      refreshActivity(activity);
    }
    else {
      if (activity instanceof Lifecycle) {
        ((Lifecycle)activity).onStop2();
      }
    }
  }


  /**
   * Asks FragmentFactory for the fragment currently shown in activity; onConsumed may call this
   * twice for one decision.
   */
  private Fragment currentFragment() {
    AppEnvironment appEnvironment = A6wApplication.getInstance().environment;
    return FragmentFactory.findCurrentFragment(activity);
  }

  private void savePurchaseFlag(boolean z, String str) {
    // Unlike apply, commit writes to disk before it returns; each flag gets its own edit and its
    // own write.
    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(str, z).commit();
  }

  private static void refreshActivity(Activity activity) {
    if (activity instanceof Lifecycle) {
      ((Lifecycle)activity).onStart2();
    }
  }
}
