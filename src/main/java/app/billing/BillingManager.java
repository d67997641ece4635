/*
 * Wraps a Play Billing client for one activity: connects at construction, loads purchases, checks
 * each purchase's signature, acknowledges unacknowledged ones and reports results to a
 * PurchaseListener on the UI thread. Query and consume work is packed into Runnable tasks, which
 * run at once when setupFinished is true or else are handed to startConnection as the step to run
 * after a successful setup. Each recorded purchase stores its token under its first product id, so
 * showError can later consume by item id, and pendingSkus keeps a token from being sent twice.
 * endConnection drops the listener and activity, and the callbacks check isActivityAlive before
 * acting.
 */
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.billing.ui.ActivityHelper;
import app.crash.CrashReporter;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public final class BillingManager extends ActivityHelper implements PurchasesUpdatedListener {
	/**
	 * Holds verified, non-pending purchases. Update calls append to it and only onPurchasesQueried
	 * clears it, so it collects everything since the last query.
	 */
	public final ArrayList<Purchase> purchases = new ArrayList<>();
	/**
	 * Product details keyed by product id, filled by QueryProductDetailsTask responses.
	 */
	public LinkedHashMap skuDetailsMap = new LinkedHashMap<>();
	public BillingClient billingClient;
	/**
	 * Tokens already sent for consumption. It is created on first use and nothing here removes
	 * entries, so each token is consumed at most once per manager.
	 */
	public HashSet pendingSkus;
	public PurchaseListener listener;
	/**
	 * Maps the first product id of each recorded purchase to its purchase token.
	 */
	public final HashMap<String, String> purchaseTokens;
	public boolean setupFinished;
	/**
	 * Stays -1 until the first setup result arrives, then holds that result's code, with
	 * debugMessage holding its text.
	 */
	public int responseCode = -1;
	public String debugMessage = "";
	/**
	 * When set, an empty purchase result is queried again up to three times, counted in
	 * changeSkuRetryCount.
	 */
	public boolean changeSku;
	public int changeSkuRetryCount;
	public final BillingConfig config;

	public BillingManager(FragmentActivity activity, BillingConfig config, PurchaseListener listener) {
		this.activity = activity;
		this.config = config;
		this.listener = listener;
		this.purchaseTokens = new HashMap<>();

		final Context context = this.activity.getApplicationContext();
		if (context == null) {
			throw new IllegalArgumentException("Please provide a valid Context.");
		}
		// The manager itself receives purchase updates, through onPurchasesUpdated.
		this.billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();

		// Connecting starts at construction unless isReady() already returns true; once connected,
		// onBillingReady fires and purchases are queried.
		if (!this.billingClient.isReady()) {
			Runnable runnable = new Runnable() {
				@Override
				public final void run() {
					if (!isActivityAlive()) return;

					BillingManager.this.activity.runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							PurchaseListener current = BillingManager.this.listener;
							if (current != null) current.onBillingReady();
						}
					});

					// When reached through startConnection, setupFinished has just been set to
					// true, so the query runs at once instead of opening another connection.
					final QueryPurchasesTask tx = new QueryPurchasesTask(BillingManager.this);
					if (BillingManager.this.setupFinished) {
						tx.run();
					} else {
						BillingManager.this.startConnection(tx);
					}
				}
			};

			startConnection(runnable);
		}
	}

	/**
	 * Clears the cached list, then sends the queried purchases through onPurchasesUpdated() with
	 * code 0, the same path as an update; a null list or client is ignored.
	 */
	public static void onPurchasesQueried(BillingManager manager, List list) {
		if (manager.billingClient != null && list != null) {
			list.size();
			manager.purchases.clear();
			BillingResult result = BillingResult.newBuilder().setResponseCode(0).setDebugMessage("").build();
			manager.onPurchasesUpdated(result, list);
		}
	}

	@Override
	public final void showError(String itemId) {
		String token = "";
		// An id with no recorded token keeps the empty default token.
		if (this.purchaseTokens.containsKey(itemId)) {
			token = this.purchaseTokens.get(itemId);
		}

		// A repeat request for a token already in the set returns here, before any consume is
		// sent.
		if (this.pendingSkus == null) this.pendingSkus = new HashSet();
		else if (this.pendingSkus.contains(token)) return;

		this.pendingSkus.add(token);

		final ConsumeListener consumeListener = new ConsumeListener(this);
		final ConsumePurchaseTask tx = new ConsumePurchaseTask(this, token, consumeListener);

		// The consume waits for setup when not yet connected, and it never runs if setup returns a
		// nonzero code.
		if (this.setupFinished) {
			tx.run();
		} else {
			this.startConnection(tx);
		}
	}

	public final void endConnection() {
		// The client is ended and dropped only when it is ready, while the listener and activity
		// are cleared in every case, so later callbacks find no listener.
		if (billingClient != null && billingClient.isReady()) {
			billingClient.endConnection();
			billingClient = null;
		}
		listener = null;
		activity = null;
	}

	@Override
	public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
		if (!isActivityAlive()) return;
		// Both early returns come before the code is read, so a cancelled flow with a null list
		// logs nothing.
		if (purchases == null) return;

		int responseCode = result.getResponseCode();
		switch (responseCode) {
			case 0:
				for (Purchase purchase : purchases) {
					boolean valid = false;
					try {
						// Checked against the configured public key. An IOException leaves valid
						// false, and the purchase is skipped.
						valid = PurchaseVerifier.verify(this.config.publicKey, purchase.getOriginalJson(), purchase.getSignature());
					} catch (IOException e) {}
					if (!valid) {
						Log.i("cx_iap_BillingManager", "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
						continue;
					}

					// Only a pending purchase (raw state 4) is excluded; any other state counts as
					// purchased.
					boolean isPurchased = purchase.getPurchaseState() != Purchase.PurchaseState.PENDING;

					if (isPurchased) {
						// A missing field counts as acknowledged, so only an explicit false reaches
						// the client.
						if (!purchase.isAcknowledged()) {
							AcknowledgePurchaseParams acknowledge = AcknowledgePurchaseParams.newBuilder()
									.setPurchaseToken(purchase.getPurchaseToken()).build();
							// The result is dropped, and the purchase is still recorded below.
							this.billingClient.acknowledgePurchase(acknowledge, new AcknowledgePurchaseResponseListener() {
								@Override
								public void onAcknowledgePurchaseResponse(BillingResult ackResult) {
								}
							});
						}

						// Keyed by the first product id, which showError uses for its lookup;
						// a later purchase with the same key overwrites the token.
						this.purchaseTokens.put(purchase.getProducts().get(0), purchase.getPurchaseToken());
						this.purchases.add(purchase);
					}
				}

				if (this.purchases.size() == 0) {
					Log.i("cx_iap_BillingManager", "onPurchasesUpdated() - empty purchases list");
					Log.i("cx_iap_BillingManager", "mChangeSku: " + this.changeSku);
					Log.i("cx_iap_BillingManager","mChangeSkuRetryCount: " + this.changeSkuRetryCount);
					// Example: with changeSku set and the count at 0, three empty results each
					// schedule a new query 1000 ms later (count 1, 2, 3). The fourth empty result
					// falls through and reports the empty list.
					if (this.changeSku && this.changeSkuRetryCount < 3) {
						this.changeSkuRetryCount += 1;
						// The no-argument Handler posts to the looper of the thread running this
						// callback.
						new Handler().postDelayed(new Runnable() {
							@Override
							public final void run() {
								final QueryPurchasesTask tx = new QueryPurchasesTask(BillingManager.this);

								if (BillingManager.this.setupFinished) {
									tx.run();
								} else {
									BillingManager.this.startConnection(tx);
								}
							}
						}, 1000L);
						// Returning here skips onPurchasesLoaded, so the listener hears only the
						// result after the last retry.
						return;
					}
				}

				// The listener receives the purchases field itself, which later updates keep
				// changing.
				activity.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						PurchaseListener current = BillingManager.this.listener;
						if (current != null) current.onPurchasesLoaded(BillingManager.this.purchases);
					}
				});
				break;

			// Code 1 means the user cancelled. Neither it nor any other nonzero code reaches the
			// listener.
			case 1:
				Log.i("cx_iap_BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
				break;

			default:
				Log.w("cx_iap_BillingManager", "onPurchasesUpdated() got unknown resultCode: " + result.getResponseCode());
		}
	}

	/**
	 * Opens a client connection. onConnect runs on the setup callback only when setup returns code
	 * 0, and a failure is logged and reported as onBillingError.
	 */
	public final void startConnection(final Runnable onConnect) {
		BillingClientStateListener stateListener = new BillingClientStateListener() {
			@Override
			public final void onBillingSetupFinished(final BillingResult result) {
				if (!isActivityAlive()) return;

				// The error runnable reads these fields when it runs rather than when it is
				// posted, so a newer setup result would replace what it reports.
				responseCode = result.getResponseCode();
				debugMessage = result.getDebugMessage();

				if (responseCode == 0) {
					setupFinished = true;
					if (onConnect != null) onConnect.run();
				} else {
					CrashReporter.getInstance().logException(new Exception("onBillingSetupFinished: (" + responseCode + ") - " + debugMessage));

					BillingManager.this.activity.runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							PurchaseListener current = BillingManager.this.listener;
							if (current != null) current.onBillingError(responseCode, debugMessage);
						}
					});
				}
			}

			@Override
			public final void onBillingServiceDisconnected() {
			}
		};
		// Without a store on the device the client answers BILLING_UNAVAILABLE at once.
		this.billingClient.startConnection(stateListener);
	}

	/**
	 * Every call the shown code makes to this interface is posted to the activity's UI thread.
	 */
	public static interface PurchaseListener {
		void onBillingReady();
		void onBillingError(int code, String message);
		void onConsumeFinished(BillingResult result, String token);
		void onPurchasesLoaded(ArrayList purchases);
	}

	/**
	 * Holds the public key that onPurchasesUpdated uses to check purchase signatures.
	 */
	public static final class BillingConfig {
		public String publicKey;
		public BillingConfig(String publicKey) {
			this.publicKey = publicKey;
		}
	}

}
