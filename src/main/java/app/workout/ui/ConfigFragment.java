/*
 * Billing screen that chooses which purchase items to offer and how purchases are handled, going
 * by the premium field, a remote config value and the "acs" preference. buildSkuMap maps SKU keys
 * to item objects in insertion order, offering either four bundle items or one package item.
 * getSkuMap groups the four bundle SKU strings under one key. createBillingSetup picks
 * PurchaseResultHandler when premium is set and PurchaseFlagsListener otherwise. onCreate sets the
 * title and the user settings, and onResume releases playback only when the host implements
 * PlaybackControl.
 */
package app.workout.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.base2.FragmentId;
import app.billing.BillingManager;
import app.billing.BillingManager.BillingConfig;
import app.billing.ui.BillingFragment;
import app.media2.PlaybackControl;
import app.purchase.BundleSubItemL;
import app.purchase.BundleSubItemN;
import app.purchase.BundleSubItemO;
import app.purchase.BundlePurchaseItem;
import app.purchase.ContextHolder;
import app.purchase.PackagePurchaseItem;
import app.purchase.PurchaseFlagsListener;
import app.purchase.PurchaseResultHandler;
import app.res.ids.StringKeys;
import app.res.StringResolver;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.LinkedHashMap;

@FragmentId(24)
public
class ConfigFragment extends BillingFragment {

    /**
     * Never assigned in this class, so it stays false unless a caller sets it before isActive,
     * buildSkuMap or createBillingSetup run.
     */
    public boolean premium;

    @Override
    public final
    boolean isActive() {
        // Premium skips the extra check; otherwise d_2.i must equal 24, the same number as this
        // class's FragmentId.
        if(premium)
            return super.isActive();
        return super.isActive() && com.google.android.play.core.appupdate.d_2.i == 24;
    }

    @Override
    public final
    LinkedHashMap<String, String[]> getSkuMap() {
        // A single entry: the bundle string is both its key and the second of the four SKU
        // strings, which follow the order in which buildSkuMap inserts the bundle items.
        LinkedHashMap<String, String[]> map = new LinkedHashMap<>();
        map.put(
                StringResolver.getString(StringKeys.bxo_xet_omrxnxit3, getActivity()),
                new String[]{
                        BundleSubItemL.getAelKey(getActivity()),
                        StringResolver.getString(StringKeys.bxo_xet_omrxnxit3, getActivity()),
                        BundleSubItemN.getAenKey(getActivity()),
                        BundleSubItemO.getAeoKey(getActivity()) }
        );
        return map;
    }

    @Override
    public final
    BillingConfig createBillingListener() {
        return new BillingConfig(com.google.android.play.core.appupdate.d_2.D(getActivity()));
    }

    @Override
    public final
    LinkedHashMap buildSkuMap(BillingManager billingManager) {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        String key = StringResolver.getString(StringKeys.j6q_zrrptbCdmpqo_cliOcyjokya, getActivity());

        // A remote value of 1 selects the bundle offers
        long purchasesId = firebaseRemoteConfig.getLong(key);
        // getLong returns 0 for a key with no value, and 0 selects the single package item; the
        // raw LinkedHashMap keeps insertion order.
        LinkedHashMap map = new LinkedHashMap();
        // Premium ignores "acs". Without premium, the bundles appear only when the remote value is
        // 1 and "acs" is unset or false; for example, a remote value of 1 with "acs" true still
        // gives the single package item.
        if(premium) {
            if(purchasesId == 1){
                map.put(BundleSubItemL.getAelKey(getActivity()), new BundleSubItemL(billingManager));
                map.put(
                        StringResolver.getString(StringKeys.bxo_xet_omrxnxit3, getActivity()),
                        new BundlePurchaseItem(billingManager)
                );
                map.put(BundleSubItemN.getAenKey(getActivity()), new BundleSubItemN(billingManager));
                map.put(BundleSubItemO.getAeoKey(getActivity()), new BundleSubItemO(billingManager));
            }else{
                map.put(
                        StringResolver.getString(StringKeys.bxo_agfodxjdmo_xab, getActivity()),
                        new PackagePurchaseItem(billingManager)
                );
            }
        }
        else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            boolean costomSet = prefs.getBoolean("acs", false);
            if (purchasesId == 1 && !costomSet) {
                map.put(BundleSubItemL.getAelKey(getActivity()), new BundleSubItemL(billingManager));
                map.put(
                        StringResolver.getString(StringKeys.bxo_xet_omrxnxit3, getActivity()),
                        new BundlePurchaseItem(billingManager)
                );
                map.put(BundleSubItemN.getAenKey(getActivity()), new BundleSubItemN(billingManager));
                map.put(BundleSubItemO.getAeoKey(getActivity()), new BundleSubItemO(billingManager));
            }
            else {
                map.put(StringResolver.getString(StringKeys.bxo_agfodxjdmo_xab, getActivity()),
                        new PackagePurchaseItem(billingManager)
                );
            }
        }
        return map;
    }

    @Override
    public final
    PurchaseFlagsListener createBillingSetup() {
        return premium ?
                new PurchaseResultHandler(getActivity()) : new PurchaseFlagsListener(getActivity());
    }

    @Override
    public final
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited userSettings is built from the application context rather than the
        // activity.
        userSettings = new ContextHolder(getContext().getApplicationContext());
        getActivity().setTitle(StringResolver.getString(StringKeys.lk_hiinhaqgdm_GmcPli, getActivity()));
        // The cast requires the host activity to be an AppCompatActivity, otherwise it throws ClassCastException.
        androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity)getActivity()).getSupportActionBar();
        if(actionBar != null)
            actionBar.setSubtitle(null);

        getActivity();
        com.google.android.play.core.appupdate.d_2.O(
                StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_GmgPsoElv, getActivity()));
    }

    @Override
    public final
    void onResume() {
        super.onResume();
        // Checked with instanceof, so a host without PlaybackControl is skipped instead of
        // throwing.
        if(getActivity() instanceof PlaybackControl)
            ( (PlaybackControl)getActivity() ).release();
    }
}
