/*
 * Hosts purchases for the free build: opens IapActivity for a result, reports completion or
 * cancellation, ends the billing connection on pause, and names the phone and tablet ad activities
 * as the main screens.
 */
package com.drabedex.a6w.free;

import android.content.Intent;

import app.billing.BillingManager;
import app.billing.PurchaseActivity;
import app.update2.UpdateActivity;

public class BillingActivity extends UpdateActivity implements PurchaseActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1235 matches the request code used in openPurchaseScreen; result code 1 counts as
        // completed and any other code as cancelled.
        if (requestCode == 1235) {
            if (resultCode == 1) {
                onPurchaseCompleted();
            } else {
                onPurchaseCancelled();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (updateManager != null) {
            updateManager.endConnection();
        }
        // Clearing the manager means getBillingHelper returns null after a pause.
        updateManager = null;
    }

    @Override
    public final Class<?> getMainClass() {
        return FreeAdsActivity.class;
    }

    @Override
    public final Class<?> getAltMainClass() {
        return TabletAdsActivity.class;
    }

    @Override
    public final void onBillingReady() {}

    @Override
    public final void onBillingFailed() {}

    @Override
    public final void openPurchaseScreen() {
        startActivityForResult(new Intent(this, IapActivity.class), 1235);
    }

    @Override
    public final BillingManager getBillingHelper() {
        return updateManager;
    }
}
