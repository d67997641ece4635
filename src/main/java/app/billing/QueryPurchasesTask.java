/*
 * Gathers the owned one-time products and then the subscriptions through two chained async
 * queries. It reports the combined list once to BillingManager.onPurchasesQueried.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the owned one-time products, then the subscriptions, and hands both lists together to
 * BillingManager.onPurchasesQueried.
 */
public final class QueryPurchasesTask implements Runnable {
	public final BillingManager manager;

	public QueryPurchasesTask(BillingManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		// Nothing is queried once the activity is gone or the billing client has been released.
		if (!manager.isActivityAlive() || manager.billingClient == null) return;

		// Shared by both callbacks. The subscription query starts only from the first callback, so
		// the list is filled in order before it is reported.
		final ArrayList<Purchase> owned = new ArrayList<>();
		manager.billingClient.queryPurchasesAsync(
				QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
				new PurchasesResponseListener() {
					@Override
					public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> inapp) {
						// A failed in-app query (any code other than 0) ends the task without a
						// report. A client released in the meantime also stops the second query.
						if (result.getResponseCode() != 0 || manager.billingClient == null) return;
						owned.addAll(inapp);
						manager.billingClient.queryPurchasesAsync(
								QueryPurchasesParams.newBuilder().setProductType("subs").build(),
								new PurchasesResponseListener() {
									@Override
									public final void onQueryPurchasesResponse(BillingResult subsResult, List<Purchase> subs) {
										// Subscriptions may be unsupported; the one-time products
										// are reported anyway.
										if (subsResult.getResponseCode() == 0) owned.addAll(subs);
										BillingManager.onPurchasesQueried(manager, owned);
									}
								});
					}
				});
	}
}
