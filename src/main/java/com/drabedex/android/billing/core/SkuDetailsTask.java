/*
 * Runnable that requests details for a list of SKUs of one type. It copies the type and SKU list
 * through a k.a_2 builder into a new k, then calls billingClient.a with a callback that forwards
 * the response code and details list unchanged to the caller's l. billing.billingClient is read
 * when run executes, not at construction, so the task uses whatever client the manager holds at
 * that moment.
 */
package com.drabedex.android.billing.core;

import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsTask implements Runnable
{
    final BillingManager billing;
    final List           skus;
    final String         type;
    final l              listener;

    public SkuDetailsTask(BillingManager billing, List skus, String type, l listener)
    {
        this.billing  = billing;
        this.skus     = skus;
        this.type     = type;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        k.a_2 param = new k.a_2((byte) 0);
        param.b = this.skus;
        param.a = type;

        com.android.billingclient.api.b billingClient = billing.billingClient;
        k skuParams = new k();
        skuParams.a = param.a;
        // Copying into a new list keeps later changes to the caller's skus list out of the
        // request.
        skuParams.b = new ArrayList<>(param.b);
        billingClient.a(skuParams, new l()
        {
            @Override
            public void a(int responseCode, List<j> skuDetailsList)
            {
                listener.a(responseCode, skuDetailsList);
            }
        });
    }
}
