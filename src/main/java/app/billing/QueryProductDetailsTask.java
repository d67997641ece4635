package app.billing;

import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.v_2;
import com.android.billingclient.api.y_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import app.billing.ui.ProductDetailsHandler;
import app.collection.ProductList;
import app.crash.CrashReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Requests details for all productIds in one batch, caches each entry in manager.skuDetailsMap and
 * forwards the result to the listener.
 */
public final class QueryProductDetailsTask implements Runnable {
	public final BillingManager manager;
	public final String productType;
	public final l_2 listener;
	public final List productIds;

	public QueryProductDetailsTask(BillingManager manager, ArrayList<String> productIds, String productType, ProductDetailsHandler listener) {
		this.manager = manager;
		this.productIds = productIds;
		this.productType = productType;
		this.listener = listener;
	}

	@Override
	public final void run() {
		final BillingManager manager = this.manager;

		List<p_2.b_2> productList = new ArrayList();

		for (int i = 0; i < productIds.size(); i++) {
			p_2.b_2.a_2 builder = new p_2.b_2.a_2();
			builder.a = (String) productIds.get(i);

			// Any productType other than "subs" is sent as "inapp".
			if (this.productType.equals("subs")) {
				builder.b = "subs";
			} else {
				builder.b = "inapp";
			}

			if ("first_party".equals(builder.b)) {
				throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
			}
			// A null id in productIds throws before any request is sent.
			if (builder.a == null) {
				throw new IllegalArgumentException("Product id must be provided.");
			}
			if (builder.b == null) {
				throw new IllegalArgumentException("Product type must be provided.");
			}
			productList.add(new p_2.b_2(builder));
		}

		ProductList<p_2.b_2> productryList = new ProductList<>(productList);
		p_2.a_2 paramsBuilder = new p_2.a_2();
		// An empty productIds throws IllegalArgumentException.
		if (productryList.isEmpty()) {
			throw new IllegalArgumentException("Product list cannot be empty.");
		}
		HashSet productTypes = new HashSet<>();
		for (p_2.b_2 product : productryList) {
			if (!"play_pass_subs".equals(product.b)) {
				productTypes.add(product.b);
			}
		}
		// play_pass_subs entries are ignored when checking that all products share one type.
		if (productTypes.size() > 1) {
			throw new IllegalArgumentException("All products should be of the same product type.");
		}
		paramsBuilder.a = zzu.zzk(productryList);
		final p_2 queryProductDetailsParams = new p_2(paramsBuilder);

		l_2 productDetailsResponseListener = new l_2() {
			@Override
			public final void a(com.android.billingclient.api.g_2 billingResult, ArrayList productDetailsList) {
				// Entries are keyed by c; a later entry with the same key replaces the earlier
				// one, and the map is never cleared here.
				for(k_2 productDetail : ((ArrayList<k_2>) productDetailsList)) {
					manager.skuDetailsMap.put(productDetail.c, productDetail);
				}

				// A count mismatch is only reported; the listener still gets the partial list.
				if (QueryProductDetailsTask.this.productIds.size() != productDetailsList.size()) {
					CrashReporter.getInstance().logException(new Exception("Asked for " + QueryProductDetailsTask.this.productIds.size() + " IAP products but got only: " + productDetailsList.size()));
				}

				listener.a(billingResult, productDetailsList);
			}
		};
		com.android.billingclient.api.d_2 client = manager.billingClient;

		// Every failure path still calls the listener, with an empty list.
		if (!client.d()) {
			productDetailsResponseListener.a(c0_2.g, new ArrayList());
		} else if (!client.o) {
			zzb.zzo("BillingClient", "Querying product details is not supported.");
			productDetailsResponseListener.a(c0_2.l, new ArrayList());
		} else if (client.i(new y_2(client, queryProductDetailsParams, productDetailsResponseListener, 2), 30000L, new v_2(productDetailsResponseListener, 1), client.f()) == null) {
			productDetailsResponseListener.a(client.h(), new ArrayList());
		}
	}
}
