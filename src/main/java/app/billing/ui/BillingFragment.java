/*
 * Connects a Play Billing manager to a product list fragment and passes billing callbacks on to a
 * second listener. onCreate sets billingListener from createBillingSetup, and onActivityCreated
 * then builds the BillingManager with the config from createBillingListener. Each callback returns
 * early when isActive() is false. Otherwise it forwards to billingListener and posts UI work
 * through runOnUiThread. showProducts runs a product query at once when setup has finished, or
 * hands it to startConnection.
 */
package app.billing.ui;

import android.os.Bundle;

import app.billing.BillingManager;
import app.billing.QueryProductDetailsTask;
import app.purchase.PurchaseFlagsListener;
import app.crash.CrashReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic billing fragment
 */
public abstract class BillingFragment extends BillingListFragment implements BillingManager.PurchaseListener {

    /**
     * Every callback below calls this listener, so it must be set before the manager can report
     * anything.
     */
    public BillingManager.PurchaseListener billingListener;

    public abstract BillingManager.BillingConfig createBillingListener();

    public abstract PurchaseFlagsListener createBillingSetup();

    @Override
    public final String[] getSkuTypes() {
        // These type strings match the "subs" check that SkuProductInfo makes against
        // getProductType.
        return new String[]{"subs", "inapp"};
    }

    @Override
    public final void showProducts(List skuDetailsList, ArrayList subscriptions, String type, FallbackLoader fallbackListener) {
        if (!isActive())
            return;

        BillingManager manager = billing;
        // The listener is given the type, both lists and the fallback loader, so it can handle
        // results for exactly this request.
        SkuQueryListener queryListener = new SkuQueryListener(BillingFragment.this, type, subscriptions, skuDetailsList, fallbackListener);
        QueryProductDetailsTask queryTask = new QueryProductDetailsTask(manager, subscriptions, type, queryListener);
        // run directly when the service is connected
        if (manager.setupFinished)
            queryTask.run();
        else
            manager.startConnection(queryTask);
    }

    @Override
    public final void onBillingReady() {
        if (!isActive())
            return;

        loadProducts();
    }

    @Override
    public final void onBillingError(int responseCode, String error) {
        if (!isActive())
            return;

        billingListener.onBillingError(responseCode, error);
        // isActive is checked again after the forward and before getActivity() is used to post the
        // status message.
        if (isActive())
            getActivity().runOnUiThread(new StatusMessageTask(BillingFragment.this, responseCode, error));
        // Each error that reaches here is logged. For example, code 3 with "unavailable" becomes
        // "onBillingConnectionFailed() - 3 - unavailable".
        CrashReporter.getInstance().logException(new Exception("onBillingConnectionFailed() - " + responseCode + " - " + error));
    }

    @Override
    public final void onPurchasesLoaded(ArrayList purchases) {
        if (!isActive())
            return;

        billingListener.onPurchasesLoaded(purchases);
        // No refresh is posted while the list adapter is still null.
        if (adapter != null)
            getActivity().runOnUiThread(new AdapterRefresher(BillingFragment.this));
    }

    @Override
    public final void onConsumeFinished(com.android.billingclient.api.BillingResult result, String token) {
        if (!isActive())
            return;

        billingListener.onConsumeFinished(result, token);
        if (adapter != null)
            getActivity().runOnUiThread(new AdapterRefresher(BillingFragment.this));
    }

    /**
     * Fragment methods
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manager needs getActivity(), so it is created here rather than in onCreate.
        // showProducts later reads it as billing.
        billing = new BillingManager(getActivity(), createBillingListener(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onActivityCreated, so billingListener already exists when the
        // BillingManager is created and can deliver callbacks.
        billingListener = createBillingSetup();
    }
}
