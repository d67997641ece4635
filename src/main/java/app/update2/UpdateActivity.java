/*
 * A launch activity base that, when remote config is enabled, seeds Firebase Remote Config with
 * one default of 0 under a resolved key. It then starts a fetch whose completion listener,
 * WhenAllCompleteListener, activates the fetched values. Each resume builds a new BillingManager
 * wired to a PurchaseFlagsListener and stores it in updateManager, replacing the earlier one.
 */
package app.update2;

import android.os.Bundle;

import app.base.LaunchActivity;

import app.billing.BillingManager;

import app.purchase.PurchaseFlagsListener;

import app.res.StringResolver;

import app.res.ids.StringKeys;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class UpdateActivity extends LaunchActivity {
    /**
     * Null until the first onResume, then reassigned on every resume.
     */
    public BillingManager updateManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRemoteConfigEnabled()) {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            HashMap map = new HashMap(1);
            // The key is resolved against this activity's resources, and the default is the
            // integer 0, which the loop below stores as the string "0".
            map.put(StringResolver.resolve(StringKeys.j6q_zrrptbCdmpqo_cliOcyjokya, this), 0);
            // Default values are stored as strings; byte arrays are decoded first
            Map<String, String> defaults = new HashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof byte[]) {
                    defaults.put((String) entry.getKey(), new String((byte[]) value));
                } else {
                    defaults.put((String) entry.getKey(), value.toString());
                }
            }
            // The returned task is not awaited, so the fetch below starts without waiting for the
            // defaults to be set.
            remoteConfig.setDefaultsAsync(defaults);
            // The listener activates the fetched values only if the fetch succeeds.
            remoteConfig.fetch().addOnCompleteListener(new WhenAllCompleteListener(remoteConfig));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Built again on every resume, so the field holds the manager from the latest resume.
        updateManager = new BillingManager(this, new BillingManager.BillingConfig(com.google.android.play.core.appupdate.d_2.D(this)), new PurchaseFlagsListener(this));
    }
}
