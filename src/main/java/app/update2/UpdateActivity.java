package app.update2;

import android.os.Bundle;

import app.base.LaunchActivity;

import app.billing.BillingManager;

import app.purchase.PurchaseFlagsListener;

import app.res.StringResolver;

import app.res.ids.StringKeys;

import com.applovin.exoplayer2.a.k_2;
import com.applovin.exoplayer2.a0_2;
import com.google.android.gms.tasks.Tasks;

import config.ConfigBuilder;
import config.ConfigManager;
import config.ConfigService;
import config.FetchCallable;

import configdata.ConfigContainer;
import configdata.FetchContinuation;

import executors.DirectExecutor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateActivity extends LaunchActivity {
    public BillingManager updateManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All remote config work is skipped when this is disabled, but the billing setup in
        // onResume still runs.
        if (isRemoteConfigEnabled()) {
            DirectExecutor executor = DirectExecutor.INSTANCE;
            ConfigManager configManager = services.ServiceLocator.getInstance().get(ConfigService.class).getManager();
            ConfigBuilder.Builder builder = new ConfigBuilder.Builder();
            // Submitted on the manager's executor and not awaited, so the steps below do not wait
            // for it.
            Tasks.call(configManager.executor, new FetchCallable(configManager, new ConfigBuilder(builder)));
            HashMap map = new HashMap(1);
            // A single default entry with the value 0, which the loop below stores as the string
            // "0".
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
            try {
                Date date = ConfigContainer.epoch;
                // Stamped with ConfigContainer.epoch, with an empty array and an empty object for
                // the other fields.
                ConfigContainer defaultsContainer = new ConfigContainer(new JSONObject(defaults), date, new JSONArray(), new JSONObject());
                configManager.store.put(defaultsContainer).onSuccessTask(executor, new k_2(19));
            } catch (JSONException e) {
                // On a JSON failure the defaults are not stored and startup carries on.
                Tasks.forResult(null);
            }
            com.google.firebase.remoteconfig.internal.a_2 fetchHandler = configManager.cache;
            // Falls back to the class default when no interval has been saved.
            long minimumFetchInterval = fetchHandler.h_3.a.getLong(
                    "minimum_fetch_interval_in_seconds",
                    com.google.firebase.remoteconfig.internal.a_2.j);

            // The listener loads both stores only if this chain succeeds.
            fetchHandler.f.b().continueWithTask(fetchHandler.c, new FetchContinuation(fetchHandler, minimumFetchInterval)).onSuccessTask(executor, new a0_2(20)).addOnCompleteListener(new WhenAllCompleteListener(configManager));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilt on every resume, replacing any earlier instance.
        updateManager = new BillingManager(this, new BillingManager.BillingConfig(com.google.android.play.core.appupdate.d_2.D(this)), new PurchaseFlagsListener(this));
    }
}
