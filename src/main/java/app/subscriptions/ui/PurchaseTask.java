package app.subscriptions.ui;

import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import java.util.Collections;

import app.billing.BillingManager;

/**
 * The buy action: launches the store's billing flow for one product whose details were loaded
 * into BillingManager.skuDetailsMap. The result comes back through BillingManager.onPurchasesUpdated.
 */
public final class PurchaseTask implements Runnable {
    public final BillingManager manager;
    public final String productId;
    public final String type;

    public PurchaseTask(BillingManager manager, String productId, String type) {
        this.manager = manager;
        this.productId = productId;
        this.type = type;
    }

    @Override
    public final void run() {
        if (!manager.isActivityAlive()) return;
        ProductDetails details = (ProductDetails) manager.skuDetailsMap.get(productId);
        if (details == null) {
            Log.w("cx_iap_PurchaseTask", "No product details for " + productId);
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder product = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);
        // A subscription is bought through one of its offers: the first one listed.
        if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
            product.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(product.build()))
                .build();
        manager.billingClient.launchBillingFlow(manager.activity, params);
    }
}
