package app.billing;

import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.i0_2;
import com.android.billingclient.api.x_2;

/**
 * Sends one consume request for purchaseToken. Every outcome except a dead activity or a null
 * token reaches the listener.
 */
public final class ConsumePurchaseTask implements Runnable {
	public final String purchaseToken;
	public final com.android.billingclient.api.i_2 listener;
	public final BillingManager manager;

	public ConsumePurchaseTask(BillingManager manager, String purchaseToken, ConsumeListener listener) {
		this.manager = manager;
		this.purchaseToken = purchaseToken;
		this.listener = listener;
	}

	@Override
	public final void run() {
		final BillingManager manager = this.manager;
		// When the activity is gone this returns silently, so the listener never hears back.
		if (!manager.isActivityAlive()) return;

		String purchaseToken = this.purchaseToken;
		// A null token throws IllegalArgumentException before the client is used.
		if (purchaseToken == null) {
			throw new IllegalArgumentException("Purchase token must be set");
		}
		final com.android.billingclient.api.h_2 consumeParams = new com.android.billingclient.api.h_2();
		consumeParams.a = purchaseToken;

		com.android.billingclient.api.d_2 client = manager.billingClient;
		com.android.billingclient.api.i_2 listener = this.listener;

		if (!client.d()) {
			((ConsumeListener) listener).a(c0_2.g, consumeParams.a);
		} else if (client.i(new i0_2(client, consumeParams, listener), 30000L, new x_2(1, listener, consumeParams), client.f()) == null) {
			com.android.billingclient.api.g_2 billingResult = client.h();
			((ConsumeListener) listener).a(billingResult, consumeParams.a);
		}
	}
}
