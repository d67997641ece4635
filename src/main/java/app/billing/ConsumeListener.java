/*
 * Passes the result of a consume request to the manager's PurchaseListener on the UI thread. It
 * drops the result when the activity check fails or no listener is set.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public final class ConsumeListener implements ConsumeResponseListener {
	public final BillingManager manager;

	public ConsumeListener(BillingManager billingManager) {
		this.manager = billingManager;
	}

	@Override
	public final void onConsumeResponse(final BillingResult result, final String purchaseToken) {
		if (!manager.isActivityAlive()) return;

		manager.activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				BillingManager.PurchaseListener listener = manager.listener;
				if (listener != null) listener.onConsumeFinished(result, purchaseToken);
			}
		});
	}
}
