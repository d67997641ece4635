package app.billing;

public final class ConsumeListener implements com.android.billingclient.api.i_2 {
	public final BillingManager manager;

	public ConsumeListener(BillingManager billingManager) {
		this.manager = billingManager;
	}

	/**
	 * Drops the result once the activity is gone; otherwise delivers it on the UI thread when a
	 * listener is set.
	 */
	public final void a(final com.android.billingclient.api.g_2 result, final String purchaseToken) {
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
