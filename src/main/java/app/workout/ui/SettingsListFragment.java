/*
 * Billing screen that always offers the same five tiers, with no premium or remote switch.
 * buildSkuMap maps each tier's SKU key to its item in the order full, 2, 3, 4, 5, and getSkuMap
 * lists the same five SKU strings in that order under the full item's key. Purchases go through
 * PurchaseFlagsListener, and the lifecycle methods set the title, clear the subtitle and release
 * playback when the host supports it.
 */
package app.workout.ui;

import android.os.Bundle;

import app.base2.FragmentId;
import app.billing.BillingManager;
import app.billing.ui.BillingFragment;
import app.media2.PlaybackControl;
import app.purchase.ContextHolder;
import app.purchase.FifthTierPurchaseItem;
import app.purchase.FourthTierPurchaseItem;
import app.purchase.FullPurchaseItem;
import app.purchase.PurchaseFlagsListener;
import app.purchase.SecondTierPurchaseItem;
import app.purchase.ThirdTierPurchaseItem;
import app.res.ids.StringKeys;
import app.res.StringResolver;
import app.billing.BillingManager.BillingConfig;

import java.util.LinkedHashMap;

@FragmentId(38)
public
class SettingsListFragment extends BillingFragment {

    @Override
    public final
    boolean isActive() {
        // Active only while d_2.i equals 38, the number in this class's FragmentId.
        return super.isActive() && com.google.android.play.core.appupdate.d_2.i == 38;
    }

    @Override
    public final
    LinkedHashMap buildSkuMap(BillingManager billingManager) {
        // LinkedHashMap keeps the tiers in insertion order; if two key strings were equal, the
        // later item would replace the earlier one.
        LinkedHashMap map = new LinkedHashMap();
        map.put(FullPurchaseItem.getAedKey(getActivity()),
                new FullPurchaseItem(billingManager)
        );
        map.put(StringResolver.getString(StringKeys.bxo_lbsbtb2, getActivity()),
                new SecondTierPurchaseItem(billingManager)
        );
        map.put(StringResolver.getString(StringKeys.bxo_lbsbtb3, getActivity()),
                new ThirdTierPurchaseItem(billingManager)
        );
        map.put(StringResolver.getString(StringKeys.bxo_lbsbtb4, getActivity()),
                new FourthTierPurchaseItem(billingManager)
        );
        map.put(StringResolver.getString(StringKeys.bxo_lbsbtb5, getActivity()),
                new FifthTierPurchaseItem(billingManager)
        );
        return map;
    }

    @Override
    public final
    LinkedHashMap<String, String[]> getSkuMap() {
        LinkedHashMap<String, String[]> map = new LinkedHashMap<>();
        map.put(
                FullPurchaseItem.getAedKey(getActivity()), new String[]{
                FullPurchaseItem.getAedKey(getActivity()),
                StringResolver.getString(StringKeys.bxo_lbsbtb2, getActivity()),
                StringResolver.getString(StringKeys.bxo_lbsbtb3, getActivity()),
                StringResolver.getString(StringKeys.bxo_lbsbtb4, getActivity()),
                StringResolver.getString(StringKeys.bxo_lbsbtb5, getActivity()) }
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
    PurchaseFlagsListener createBillingSetup() {
        return new PurchaseFlagsListener(getActivity());
    }

    @Override
    public final
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited userSettings is rebuilt from the application context on each creation.
        userSettings = new ContextHolder(getContext().getApplicationContext());
        getActivity().setTitle(StringResolver.getString(StringKeys.lk_cic_eokyid, getActivity()));
        // The cast needs an AppCompatActivity host, and the subtitle is cleared only when an
        // action bar exists.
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
        if(getActivity() instanceof PlaybackControl)
            ( (PlaybackControl)getActivity() ).release();
    }
}
