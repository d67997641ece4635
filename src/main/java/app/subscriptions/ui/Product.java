/*
 * Data for one product row copied from a SkuInfo, plus its store type string and list position.
 * children holds alternative products shown as options under it, kept in price order.
 */
package app.subscriptions.ui;

import java.util.ArrayList;
import java.util.Collections;

import app.billing.ui.SkuInfo;

public final class Product implements Comparable {

  public String productId;
  public String title;
  public String price;
  public String summary;
  public String currencyCode;
  public long priceMicros;
  public String period;
  public int position;
  public String type;
  /**
   * Child products; always an empty list after the first two constructors.
   */
  public ArrayList children;

  public Product(SkuInfo info, int position, String skuType) {
    productId = info.getProductId();
    title = info.getTitle();
    price = info.getPrice();
    summary = info.getDescription();
    currencyCode = info.getCurrencyCode();
    priceMicros = info.getPriceMicros();
    period = info.getSubscriptionPeriod();
    this.position = position;
    type = skuType;
    children = new ArrayList();
  }

  public Product(Product product) {
    productId = product.productId;
    title = product.title;
    price = product.price;
    summary = product.summary;
    currencyCode = product.currencyCode;
    priceMicros = product.priceMicros;
    period = product.period;
    position = product.position;
    type = product.type;
    // The copy starts with an empty children list rather than the source's children.
    children = new ArrayList();
  }

  public Product(String title) {
    this.title = title;
    position = 0;
  }

  public final void addChild(Product product) {
    children.add(product);
    // Sorting after every add keeps children in ascending priceMicros order.
    Collections.sort(children);
  }

  @Override
  public final int compareTo(Object paramObject) {
    // Returns 1 only when this price is strictly higher, so equal prices compare as -1 and never
    // 0.
    return priceMicros > ((Product) paramObject).priceMicros ? 1 : -1;
  }
}
