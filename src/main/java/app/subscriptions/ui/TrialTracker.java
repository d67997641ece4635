/*
 * Keeps each product's first-seen price in the default shared preferences to show a temporary
 * discount. The constructor stores that baseline (micros and text) once per product id.
 * isTrialActive reports whether the current price is below it, stamping the time on the first
 * sighting and, after seven days, adopting the lower price as the new baseline. discountLabel
 * turns the price ratio into a percentage.
 */
package app.subscriptions.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

public final class TrialTracker {
  public Product product;
  public SharedPreferences preferences;

  public TrialTracker(Product product, FragmentActivity context) {
    this.product = product;
    preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // Written only when absent, so the baseline is the first price ever seen for this id.
    if (!preferences.contains(priceKey())) {
      preferences
          .edit()
          .putLong(priceKey(), this.product.priceMicros)
          .putString(priceTextKey(), this.product.price)
          .apply();
    }
  }

  public final boolean isTrialActive() {
    long savedPrice = preferences.getLong(priceKey(), product.priceMicros);
    // An equal or higher price returns false and leaves the stored values untouched.
    if (product.priceMicros < savedPrice) {
      // Current price is below the stored one
      if (!preferences.contains(trialKey())) {
        // Lower price seen for the first time
        preferences.edit().putLong(trialKey(), System.currentTimeMillis()).apply();
        return true;
      }
      long trialStart = preferences.getLong(trialKey(), System.currentTimeMillis());
      // 604800000 ms is 7 × 24 × 3600 × 1000.
      if (System.currentTimeMillis() < trialStart + 604800000L) {
        // Lower price seen less than seven days ago
        return true;
      }
      // Seven days passed: the lower price becomes the stored one
      preferences
          .edit()
          .remove(trialKey())
          .putLong(priceKey(), product.priceMicros)
          .putString(priceTextKey(), product.price)
          .apply();
    }
    return false;
  }

  public final String discountLabel() {
    double currentPrice = product.priceMicros;
    double savedPrice = preferences.getLong(priceKey(), product.priceMicros);
    // Baseline 10,000,000 and current 7,000,000 give 70, so "-30%"; 6,990,000 gives 69.9, cast
    // down to 69, so "-31%".
    return "-" + (100 - (int) (currentPrice / savedPrice * 100.0)) + "%";
  }

  /**
   * Suffixes "_c", "_d" and "_a" keep one product's three entries apart in the shared preferences
   * file.
   */
  public final String priceKey() {
    return product.productId + "_c";
  }

  public final String priceTextKey() {
    return product.productId + "_d";
  }

  public final String trialKey() {
    return product.productId + "_a";
  }
}
