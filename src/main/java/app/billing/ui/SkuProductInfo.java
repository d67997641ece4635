/*
 * Adapts a Play Billing ProductDetails to SkuInfo. For "subs" products, price, micros and currency
 * come from the first pricing phase with a positive price, scanning offers and then phases in
 * order. The period comes from the first offer whose id is not "freetrial". Other product types
 * read the one-time purchase offer. When no subscription phase matches, the price methods log to
 * CrashReporter and return "" or 0.
 */
package app.billing.ui;

import app.crash.CrashReporter;

import com.android.billingclient.api.ProductDetails;

public final class SkuProductInfo implements SkuInfo {
    public ProductDetails skuDetails;

    public SkuProductInfo(ProductDetails skuDetails) {

        this.skuDetails = skuDetails;
    }

    @Override
    public final String getPrice() {
        // Subscriptions take the first pricing phase, over all offers in order, whose price is
        // positive. Free phases are skipped.
        if (skuDetails.getProductType().equals("subs")) {
            // Example: an offer with phases priced 0 and then "$4.99" returns "$4.99", and later
            // offers are not examined.
            for (int offerIndex = 0; offerIndex < skuDetails.getSubscriptionOfferDetails().size(); offerIndex++) {
                for (int pricingIndex = 0; pricingIndex < skuDetails.getSubscriptionOfferDetails().get(offerIndex).getPricingPhases().getPricingPhaseList().size(); pricingIndex++) {
                    if (skuDetails.getSubscriptionOfferDetails().get(offerIndex).getPricingPhases().getPricingPhaseList().get(pricingIndex).getPriceAmountMicros() > 0)
                        return skuDetails.getSubscriptionOfferDetails().get(offerIndex).getPricingPhases().getPricingPhaseList().get(pricingIndex).getFormattedPrice();
                }
            }
            // Reached when no phase in any offer has a positive price, including a product with no
            // offers.
            CrashReporter.getInstance().logException(new Exception("Wrong formatted price for:" + skuDetails.toString()));
            return "";
        }

        // Any type other than "subs" is treated as a one-time product.
        return skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
    }

    @Override
    public final String getSubscriptionPeriod() {
        if (skuDetails.getProductType().equals("subs")) {
            for (int offerIndex = 0; offerIndex < skuDetails.getSubscriptionOfferDetails().size(); offerIndex++) {
                for (int pricingIndex = 0; pricingIndex < skuDetails.getSubscriptionOfferDetails().get(offerIndex).getPricingPhases().getPricingPhaseList().size(); pricingIndex++) {
                    // Takes the first phase of the first offer whose id is not "freetrial"
                    // (case-insensitive). Offers with no phases are skipped.
                    if (!"freetrial".equalsIgnoreCase(skuDetails.getSubscriptionOfferDetails().get(offerIndex).getOfferId()))
                        return skuDetails.getSubscriptionOfferDetails().get(offerIndex).getPricingPhases().getPricingPhaseList().get(pricingIndex).getBillingPeriod();
                }
            }
            // Reached when every offer is "freetrial" or no offer has any phase. Example: offers
            // freetrial (P1W) then base (P1M) give "P1M".
            CrashReporter.getInstance().logException(new Exception("Wrong subscription period for:" + skuDetails.toString()));
        }
        // One-time products always get "" here, with nothing logged.
        return "";
    }

    @Override
    public final long getPriceMicros() {
        // Same selection as getFormattedPrice, so price and formatted price come from one phase.
        // Example: phases priced 0 and 4990000 give 4990000.
        if (skuDetails.getProductType().equals("subs")) {
            for (int offerIndex = 0; offerIndex < skuDetails.getSubscriptionOfferDetails().size(); offerIndex++) {
                for (int pricingIndex = 0; pricingIndex < skuDetails.getSubscriptionOfferDetails().get(offerIndex).getPricingPhases().getPricingPhaseList().size(); pricingIndex++) {
                    if (skuDetails.getSubscriptionOfferDetails().get(offerIndex).getPricingPhases().getPricingPhaseList().get(pricingIndex).getPriceAmountMicros() > 0)
                        return skuDetails.getSubscriptionOfferDetails().get(offerIndex).getPricingPhases().getPricingPhaseList().get(pricingIndex).getPriceAmountMicros();
                }
            }
            CrashReporter.getInstance().logException(new Exception("Wrong price for:" + skuDetails.toString()));
            // A subscription with only free phases reports 0 micros.
            return 0;
        }

        return skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
    }

    @Override
    public final String getProductId() {
        return skuDetails.getProductId();
    }

    @Override
    public final String getDescription() {
        return skuDetails.getDescription();
    }

    @Override
    public final String getTitle() {
        return skuDetails.getTitle();
    }

    /**
     * The currency of the price that getPrice shows.
     */
    @Override
    public final String getCurrencyCode() {
        // Unlike getPrice, a subscription with no positive phase returns "" here without logging.
        if (skuDetails.getProductType().equals("subs")) {
            for (ProductDetails.SubscriptionOfferDetails offer : skuDetails.getSubscriptionOfferDetails()) {
                for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
                    if (phase.getPriceAmountMicros() > 0)
                        return phase.getPriceCurrencyCode();
                }
            }
            return "";
        }
        return skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
    }

    @Override
    public final String toString() {
        return "IapProductInfo{" + "skuDetails=" + skuDetails + '}';
    }
}
