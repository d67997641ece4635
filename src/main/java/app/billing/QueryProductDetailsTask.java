package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.crash.CrashReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests details for all productIds in one batch, caches each entry in manager.skuDetailsMap and
 * forwards the result to the listener.
 */
public final class QueryProductDetailsTask implements Runnable {
	public final BillingManager manager;
	public final String productType;
	public final ProductDetailsResponseListener listener;
	public final List productIds;

	public QueryProductDetailsTask(BillingManager manager, ArrayList<String> productIds, String productType, ProductDetailsResponseListener listener) {
		this.manager = manager;
		this.productIds = productIds;
		this.productType = productType;
		this.listener = listener;
	}

	@Override
	public final void run() {
		final BillingManager manager = this.manager;

		List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

		for (int i = 0; i < productIds.size(); i++) {
			// Any productType other than "subs" is sent as "inapp". A null id throws before any
			// request is sent.
			productList.add(QueryProductDetailsParams.Product.newBuilder()
					.setProductId((String) productIds.get(i))
					.setProductType(this.productType.equals("subs") ? "subs" : "inapp")
					.build());
		}

		// An empty productIds throws IllegalArgumentException.
		final QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
				.setProductList(productList).build();

		ProductDetailsResponseListener productDetailsResponseListener = new ProductDetailsResponseListener() {
			@Override
			public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
				// Entries are keyed by product id; a later entry with the same key replaces the
				// earlier one, and the map is never cleared here.
				for (ProductDetails productDetail : productDetailsList) {
					manager.skuDetailsMap.put(productDetail.getProductId(), productDetail);
				}

				// A count mismatch is only reported; the listener still gets the partial list.
				if (QueryProductDetailsTask.this.productIds.size() != productDetailsList.size()) {
					CrashReporter.getInstance().logException(new Exception("Asked for " + QueryProductDetailsTask.this.productIds.size() + " IAP products but got only: " + productDetailsList.size()));
				}

				listener.onProductDetailsResponse(billingResult, productDetailsList);
			}
		};
		// Every failure path of the client still calls the listener, with an empty list.
		manager.billingClient.queryProductDetailsAsync(queryProductDetailsParams, productDetailsResponseListener);
	}
}
