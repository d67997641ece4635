/*
 * Holds display and price fields copied from a j, plus a variants list that addVariant keeps
 * sorted by compareTo. The copy constructor copies every field except subscriptionPeriod and
 * starts with an empty variants list. The title-only constructor leaves variants null, so
 * addVariant on such an item throws NullPointerException.
 */
package com.drabedex.android.billing.ui;

import androidx.annotation.NonNull;

import com.android.billingclient.api.j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PurchaseItem implements Comparable
{
    public String productId;
    public String title;
    public String description;
    public String price;
    public long   priceMicros;
    public int state;
    public List variants;

    String type;
    String subscriptionPeriod;

    public PurchaseItem(j skuDetails, int state, String type)
    {
        this.productId         = skuDetails.a();
        this.title             = skuDetails.d();
        this.price             = skuDetails.b();
        this.description       = skuDetails.e();
        this.priceMicros       = skuDetails.c();
        this.subscriptionPeriod = skuDetails.a.optString("subscriptionPeriod");

        this.state             = state;
        this.type              = type;
        this.variants          = new ArrayList();
    }

    public PurchaseItem(PurchaseItem other)
    {
        this.productId   = other.productId;
        this.title       = other.title;
        this.price       = other.price;
        this.description = other.description;
        this.priceMicros = other.priceMicros;
        this.state       = other.state;
        this.type        = other.type;
        this.variants    = new ArrayList();
    }

    public PurchaseItem(String title)
    {
        this.title     = title;
        this.state     = 0;
    }

    public final void addVariant(PurchaseItem variant)
    {
        variants.add(variant);
        // Re-sorts after each insertion, so the list is always ordered by ascending priceMicros.
        Collections.sort(variants);
    }

    @Override
    public final int compareTo(@NonNull Object other)
    {
        PurchaseItem otherItem = (PurchaseItem) other;
        // Returns 1 only when this item's priceMicros is larger and -1 otherwise. Example: 990000
        // against 1990000 gives -1.
        return priceMicros > otherItem.priceMicros ? 1 : -1;
    }
}
