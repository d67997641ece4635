/*
 * Sends one consume request for a stored purchase token, and the response goes to the given
 * listener.
 */
package app.billing;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

public final class ConsumePurchaseTask implements Runnable {
	public final String purchaseToken;
	public final ConsumeResponseListener listener;
	public final BillingManager manager;

	public ConsumePurchaseTask(BillingManager manager, String purchaseToken, ConsumeListener listener) {
		this.manager = manager;
		this.purchaseToken = purchaseToken;
		this.listener = listener;
	}

	@Override
	public final void run() {
		final BillingManager manager = this.manager;
		// Nothing is sent once the activity check fails, so the listener is not called either.
		if (!manager.isActivityAlive()) return;

		String purchaseToken = this.purchaseToken;
		// The constructor accepts null, so a missing token only fails here, when the task runs.
		if (purchaseToken == null) {
			throw new IllegalArgumentException("Purchase token must be set");
		}
		ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
		// A client that is not connected answers SERVICE_DISCONNECTED through the listener.
		manager.billingClient.consumeAsync(consumeParams, this.listener);
	}
}
