package app.billing;

/**
 * An activity that keeps a BillingManager and can open the purchase screen (IapActivity) for a
 * result.
 */
public interface PurchaseActivity {
	BillingManager getBillingHelper();

	void openPurchaseScreen();

	void onBillingReady();

	void onBillingFailed();

	/** The purchase screen closed with result 1: a base or bundle product is owned. */
	void onPurchaseCompleted();

	void onPurchaseCancelled();
}
