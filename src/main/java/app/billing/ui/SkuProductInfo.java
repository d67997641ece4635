package app.billing.ui;

import crash.CrashReporter;

public final class SkuProductInfo implements SkuInfo {
    public com.android.billingclient.api.k_2 skuDetails;

    public SkuProductInfo(com.android.billingclient.api.k_2 skuDetails) {

        this.skuDetails = skuDetails;
    }

    @Override
    public final String getFormattedPrice() {
        // Subscriptions take the first pricing phase, over all offers in order, whose b is
        // positive. Zero-b phases are skipped.
        if (skuDetails.d.equals("subs")) {
            for (int offerIndex = 0; offerIndex < skuDetails.i.size(); offerIndex++) {
                for (int pricingIndex = 0; pricingIndex < skuDetails.i.get(offerIndex).c.a.size(); pricingIndex++) {
                    if (skuDetails.i.get(offerIndex).c.a.get(pricingIndex).b > 0)
                        return skuDetails.i.get(offerIndex).c.a.get(pricingIndex).a;
                }
            }
            // With no positive phase, this reports and returns "" rather than null.
            CrashReporter.getInstance().report(new Exception("Wrong formatted price for:" + skuDetails.toString()));
            return "";
        }

        return skuDetails.a().a;
    }

    @Override
    public final String getSubscriptionPeriod() {
        if (skuDetails.d.equals("subs")) {
            for (int offerIndex = 0; offerIndex < skuDetails.i.size(); offerIndex++) {
                for (int pricingIndex = 0; pricingIndex < skuDetails.i.get(offerIndex).c.a.size(); pricingIndex++) {
                    // Takes the first phase of the first offer not tagged "freetrial"
                    // (case-insensitive). Offers with no phases are skipped.
                    if (!"freetrial".equalsIgnoreCase(skuDetails.i.get(offerIndex).a))
                        return skuDetails.i.get(offerIndex).c.a.get(pricingIndex).c;
                }
            }
            CrashReporter.getInstance().report(new Exception("Wrong subscription period for:" + skuDetails.toString()));
        }
        // Non-subscription items always get "".
        return "";
    }

    @Override
    public final long getPriceMicros() {
        // Same selection as getFormattedPrice, so price and formatted price come from one phase.
        // Example: phases b=0, b=4990000 give 4990000.
        if (skuDetails.d.equals("subs")) {
            for (int offerIndex = 0; offerIndex < skuDetails.i.size(); offerIndex++) {
                for (int pricingIndex = 0; pricingIndex < skuDetails.i.get(offerIndex).c.a.size(); pricingIndex++) {
                    if (skuDetails.i.get(offerIndex).c.a.get(pricingIndex).b > 0)
                        return skuDetails.i.get(offerIndex).c.a.get(pricingIndex).b;
                }
            }
            CrashReporter.getInstance().report(new Exception("Wrong price for:" + skuDetails.toString()));
            return 0;
        }

        return skuDetails.a().b;
    }

    @Override
    public final String getProductId() {
        return skuDetails.c;
    }

    @Override
    public final String getDescription() {
        return skuDetails.f;
    }

    @Override
    public final String getTitle() {
        return skuDetails.e;
    }

    @Override
    public final String toString() {
        return "IapProductInfo{" + "skuDetails=" + skuDetails + '}';
    }
}
