package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.billing.ui.ActivityHelper;
import app.crash.CrashReporter;
import app.db.ReceiverRegistrar;
import app.util.AppUtils;

import com.android.billingclient.api.b0_2;
import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.h0_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.s;
import com.android.billingclient.api.t_2;
import com.google.android.gms.internal.play_billing.zzb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Connects one activity to the billing client, verifies and records owned purchases and reports to
 * the listener on the UI thread.
 */
public final class BillingManager extends ActivityHelper implements o_2 {
	public final ArrayList<com.android.billingclient.api.m_2> purchases = new ArrayList<>();
	public LinkedHashMap skuDetailsMap = new LinkedHashMap<>();
	public com.android.billingclient.api.d_2 billingClient;
	public HashSet pendingSkus;
	public PurchaseListener listener;
	public final HashMap<String, String> purchaseTokens;
	public boolean setupFinished;
	public int responseCode = -1;
	public String debugMessage = "";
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
		this.billingClient = new com.android.billingclient.api.d_2(true, context, this);

		// Connecting starts at construction unless d() already returns true; once connected,
		// onBillingReady fires and purchases are queried.
		if (!this.billingClient.d()) {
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

					// Runs the query at once after setup has finished, otherwise connects first
					// and runs it then.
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
	 * Clears the cached list, then sends the queried purchases through e() with code 0, the same
	 * path as an update; a null list or client is ignored.
	 */
	public static void onPurchasesQueried(BillingManager manager, List list) {
		if (manager.billingClient != null && list != null) {
			list.size();
			manager.purchases.clear();
			com.android.billingclient.api.g_2 result = new com.android.billingclient.api.g_2();
			result.a = 0;
			result.b = "";
			manager.e(result, list);
		}
	}

	@Override
	public final void showError(String itemId) {
		String token = "";
		if (this.purchaseTokens.containsKey(itemId)) {
			token = this.purchaseTokens.get(itemId);
		}

		if (this.pendingSkus == null) this.pendingSkus = new HashSet();
		else if (this.pendingSkus.contains(token)) return;

		this.pendingSkus.add(token);

		final ConsumeListener consumeListener = new ConsumeListener(this);
		final ConsumePurchaseTask tx = new ConsumePurchaseTask(this, token, consumeListener);

		if (this.setupFinished) {
			tx.run();
		} else {
			this.startConnection(tx);
		}
	}

	/**
	 * billingClient, listener and activity are nulled, so UI callbacks still in flight find no
	 * listener.
	 */
	public final void endConnection() {
		if (billingClient != null && billingClient.d()) {
			com.android.billingclient.api.d_2 client = this.billingClient;
			try {
				client.d.a();
				if (client.g != null) {
					b0_2 connection = client.g;
					synchronized (connection.b) {
						connection.d = null;
						connection.c = true;
					}
				}
				if (client.g != null && client.f != null) {
					zzb.zzn("BillingClient", "Unbinding from service.");
					client.e.unbindService(client.g);
					client.g = null;
				}
				client.f = null;
				ExecutorService executor = client.r;
				if (executor != null) {
					executor.shutdownNow();
					client.r = null;
				}
			} catch (Exception e) {
				zzb.zzp("BillingClient", "There was an exception while ending connection!", e);
			} finally {
				// Set even when teardown throws; startConnection refuses a client whose a is 3.
				client.a = 3;
			}
			billingClient = null;
		}
		listener = null;
		activity = null;
	}

	/**
	 * Only code 0 changes state; other codes only log. A dead activity or null list is ignored.
	 */
	public final void e(com.android.billingclient.api.g_2 result, List<com.android.billingclient.api.m_2> purchases) {
		if (!isActivityAlive()) return;
		if (purchases == null) return;

		int responseCode = result.a;
		switch (responseCode) {
			case 0:
				// purchases accumulates across calls; only onPurchasesQueried clears it.
				for (com.android.billingclient.api.m_2 purchase : purchases) {
					boolean valid = false;
					try {
						// Purchases failing the check against config.publicKey, or whose check
						// throws IOException, get no token stored and are not added.
						valid = PurchaseVerifier.verify(this.config.publicKey, purchase.a, purchase.b);
					} catch (IOException e) {}
					if (!valid) {
						Log.i("cx_iap_BillingManager", "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
						continue;
					}

					// A missing purchaseState defaults to 1, so it counts as purchased; only 4
					// excludes a purchase.
					boolean isPurchased = (purchase.c.optInt("purchaseState", 1) != 4);

					if (isPurchased) {
						// A missing field defaults to true, so only an explicit false reaches the
						// client.
						boolean acknowledged = purchase.c.optBoolean("acknowledged", true);
						if (acknowledged) {
							purchase.toString();
						} else {
							purchase.toString();
							// The token is read from "token", falling back to "purchaseToken".
							String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
							if (purchaseToken == null) {
								throw new IllegalArgumentException("Purchase token must be set");
							}
							com.android.billingclient.api.a_2 acknowledge = new com.android.billingclient.api.a_2();
							acknowledge.a = purchaseToken;
							com.android.billingclient.api.d_2 client = this.billingClient;
							AppUtils acknowledgeListener = new AppUtils();
							// In the first three branches the result is dropped, and the purchase
							// is still recorded below.
							if (!client.d()) {
								com.android.billingclient.api.g_2 ackResult = c0_2.a;
							} else if (TextUtils.isEmpty(acknowledge.a)) {
								zzb.zzo("BillingClient", "Please provide a valid purchase token.");
								com.android.billingclient.api.g_2 ackResult = c0_2.a;
							} else if (!client.k) {
								com.android.billingclient.api.g_2 ackResult = c0_2.a;
							} else if (client.i(new s(client, acknowledge, acknowledgeListener), 30000L, new t_2(acknowledgeListener, 0), client.f()) == null) {
								client.h();
							}
						}

						// Keyed by the first element of a(), which showError uses for its lookup;
						// a later purchase with the same key overwrites the token.
						this.purchaseTokens.put((String) purchase.a().get(0), purchase.c.optString("token", purchase.c.optString("purchaseToken")));
						this.purchases.add(purchase);
					} else {

						purchase.c.optInt("purchaseState", 1);
					}
				}

				// With changeSku set, an empty result is queried again up to 3 times, 1 second
				// apart, before the listener hears anything. The count is never reset here, so the
				// three retries are shared for the manager's life.
				if (this.purchases.size() == 0) {
					Log.i("cx_iap_BillingManager", "onPurchasesUpdated() - empty purchases list");
					Log.i("cx_iap_BillingManager", "mChangeSku: " + this.changeSku);
					Log.i("cx_iap_BillingManager","mChangeSkuRetryCount: " + this.changeSkuRetryCount);
					if (this.changeSku && this.changeSkuRetryCount < 3) {
						this.changeSkuRetryCount += 1;
						// new Handler() uses the calling thread's Looper, so this branch needs a
						// thread that has one.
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
						return;
					}
				}

				// The listener receives the shared purchases list itself.
				activity.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						PurchaseListener current = BillingManager.this.listener;
						if (current != null) current.onPurchasesLoaded(BillingManager.this.purchases);
					}
				});
				break;

			case 1:
				Log.i("cx_iap_BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
				break;

			default:
				Log.w("cx_iap_BillingManager", "onPurchasesUpdated() got unknown resultCode: " + result.a);
		}
	}

	/**
	 * onConnect runs only after code 0, on the thread that delivers the result; any other code
	 * goes to the crash reporter and onBillingError.
	 */
	public final void startConnection(final Runnable onConnect) {
		final com.android.billingclient.api.d_2 client = this.billingClient;

		com.android.billingclient.api.e_2 stateListener = new com.android.billingclient.api.e_2() {
			public final void a(final com.android.billingclient.api.g_2 result) {
				if (!isActivityAlive()) return;

				responseCode = result.a;
				debugMessage = result.b;

				if (result.a == 0) {
					setupFinished = true;
					if (onConnect != null) onConnect.run();
				} else {
					CrashReporter.getInstance().logException(new Exception("onBillingSetupFinished: (" + result.a + ") - " + result.b));

					BillingManager.this.activity.runOnUiThread(new Runnable() {
						@Override
						public final void run() {
							PurchaseListener current = BillingManager.this.listener;
							if (current != null) current.onBillingError(responseCode, debugMessage);
						}
					});
				}
			}
		};
		// When d() is true the listener runs synchronously on the caller's thread.
		if (client.d()) {
			zzb.zzn("BillingClient", "Service connection is valid. No need to re-initialize.");
			stateListener.a(c0_2.f);
		} else if (client.a == 1) {
			zzb.zzo("BillingClient", "Client is already in the process of connecting to billing service.");
			stateListener.a(c0_2.c);
		} else if (client.a == 3) {
			zzb.zzo("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
			stateListener.a(c0_2.g);
		} else {
			// a stays 1 while binding is pending; every failure below resets it to 0 so a later
			// call can try again.
			client.a = 1;
			ReceiverRegistrar rr = client.d;
			IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
			intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
			h0_2 receiver = (h0_2) rr.b;
			Context context = (Context) rr.a;
			// receiver.b keeps the receiver from being registered twice.
			if (!receiver.b) {
				context.registerReceiver((h0_2) receiver.c.b, intentFilter);
				receiver.b = true;
			}
			zzb.zzn("BillingClient", "Starting in-app billing setup.");
			client.g = new b0_2(client, stateListener);
			Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			intent.setPackage("com.android.vending");
			List<ResolveInfo> queryIntentServices = client.e.getPackageManager().queryIntentServices(intent, 0);
			if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
				ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
				if (serviceInfo != null) {
					String packageName = serviceInfo.packageName;
					String serviceName = serviceInfo.name;
					// Only a service in com.android.vending with a class name is bound; anything
					// else falls through to the unavailable path.
					if (!"com.android.vending".equals(packageName) || serviceName == null) {
						zzb.zzo("BillingClient", "The device doesn't have valid Play Store.");
					} else {
						ComponentName componentName = new ComponentName(packageName, serviceName);
						Intent intent2 = new Intent(intent);
						intent2.setComponent(componentName);
						intent2.putExtra("playBillingLibraryVersion", client.b);
						// After a successful bind the result arrives later through client.g;
						// returning skips the reset below.
						if (client.e.bindService(intent2, client.g, 1)) {
							zzb.zzn("BillingClient", "Service was bonded successfully.");
							return;
						}
						zzb.zzo("BillingClient", "Connection to Billing service is blocked.");
					}
				}
			}
			client.a = 0;
			zzb.zzn("BillingClient", "Billing service unavailable on device.");
			stateListener.a(c0_2.b);
		}
	}

	public static interface PurchaseListener {
		void onBillingReady();
		void onBillingError(int code, String message);
		void onConsumeFinished(com.android.billingclient.api.g_2 result, String token);
		void onPurchasesLoaded(ArrayList purchases);
	}

	public static final class BillingConfig {
		public String publicKey;
		public BillingConfig(String publicKey) {
			this.publicKey = publicKey;
		}
	}

}
