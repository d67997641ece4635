/*
 * Gives access to the BillingManager held by whatever implements it.
 */
package com.drabedex.android.billing.core;

public interface BillingProvider
{
    BillingManager getBillingManager();
}
