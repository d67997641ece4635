/*
 * Supplies the PurchaseItem at an adapter position; PurchaseClickHandler treats a null result as
 * nothing to buy.
 */
package com.drabedex.android.billing.ui;

public interface ItemProvider
{
    PurchaseItem getItem(int pos);
}
