/*
 * Product details the billing list reads: text, price, currency, id and period.
 */
package app.billing.ui;

public interface SkuInfo
{
    String getTitle();
    String getDescription();
    String getPrice();
    long getPriceMicros();
    String getProductId();
    String getCurrencyCode();
    String getSubscriptionPeriod();
}
