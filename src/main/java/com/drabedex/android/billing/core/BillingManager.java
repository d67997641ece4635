/*
 * Wraps one billing client for a FragmentActivity. The constructor registers this object on the
 * client builder and starts connecting; on success it calls onReady and then queryPurchases, and
 * on failure it calls onError with the failing code. consume, queryPurchases and launchPurchase go
 * through executeWhenReady, which runs work at once while connected and otherwise connects first.
 * Results arriving at a are filtered through verifyPurchase, recorded in purchaseTokens and passed
 * on to the BillingListener. Every path that reaches the listener checks isActive first, so once
 * destroy clears the activity, or the activity finishes, nothing more is reported.
 */
package com.drabedex.android.billing.core;

import android.os.Build;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.d;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingManager implements i
{
    /**
     * Its state alone decides isActive; destroy sets it to null.
     */
    public    FragmentActivity           activity;
    /**
     * Base64 key text handed to SignatureVerifier.parsePublicKey on every verification.
     */
    String                               publicKey;
    /**
     * Created lazily by the first consume call. Tokens are never removed, so a given token is sent
     * for consumption at most once per manager, whatever the result.
     */
    private Set<String>                  consumingTokens;
    /**
     * Holds -1 until the first connection callback, then the last code that callback received;
     * onError reports this value.
     */
    public int                           responseCode;
    private final List<h>                purchases;
    /**
     * Set to null by destroy.
     */
    BillingListener                      listener;
    com.android.billingclient.api.b      billingClient;
    /**
     * Set on a connection callback with code 0 and cleared by the client's a() callback;
     * executeWhenReady reads it to decide whether to reconnect.
     */
    boolean                              connected;
    /**
     * Maps purchase.a() to purchase.b() for each purchase that passed verification;
     * getPurchaseToken reads it, and entries are never removed.
     */
    public Map<String, String>           purchaseTokens;

    public BillingManager(FragmentActivity activity, String token, BillingListener listener)
    {
        purchases         = new ArrayList<>();
        publicKey         = null;
        responseCode      = -1;

        this.activity      = activity;
        this.publicKey     = token;
        this.listener      = listener;
        this.purchaseTokens = new HashMap<>();
        com.android.billingclient.api.b.a_2 builder = new com.android.billingclient.api.b.a_2(
                this.activity, (byte) 0);
        // The checks below require both the context taken from the activity and this registration
        // to be non-null before the client c is built.
        builder.b = this;
        if (builder.a == null)
        {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        if (builder.b == null)
        {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }

        billingClient = new com.android.billingclient.api.c(builder.a, builder.b);

        // The failure runnable can report responseCode because connect stores the code before
        // running it.
        connect(new Runnable()
        {
            @Override
            public void run()
            {
                if (isActive())
                {
                    BillingManager.this.listener.onReady();
                    BillingManager.this.queryPurchases();
                    return;
                }
            }
        }, new Runnable()
        {
            @Override
            public void run()
            {
                if (isActive())
                {
                    BillingManager.this.listener.onError(BillingManager.this.responseCode);
                    return;
                }
            }
        });
    }

    /**
     * Acts only while active and for a non-null list. With code 0, each entry whose a and b fields
     * pass verifyPurchase is appended to purchases and its token recorded, and the listener then
     * gets the whole accumulated list, even when empty. Code 1 is only logged and any other code
     * is ignored. Example: after queryPurchases clears the list, a result of three entries with
     * one failing verification delivers two.
     */
    @Override
    public final void a(int responseCode, List<h> list)
    {
        if (isActive() && list != null)
        {
            if (responseCode == 0)
            {
                for (h purchase : list)
                {
                    if(verifyPurchase(purchase.a, purchase.b))
                    {
                        purchaseTokens.put(purchase.a(), purchase.b());
                        purchases.add(purchase);
                    }
                }
                if (purchases.size() == 0)
                {
                    Log.i("cx_iap", "onPurchasesUpdated() - empty purchases list");
                }

                listener.onPurchases(purchases);
            }
            else if (responseCode == 1)
            {
                Log.i("cx_iap", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
            }
            else
            {
                return;
            }
        }

    }

    /**
     * The client is ended and dropped only when billingClient.a() returns true; listener and
     * activity are cleared in every case, which makes isActive false so pending callbacks return
     * early.
     */
    public final void destroy()
    {
        if (billingClient != null && billingClient.a())
        {
            billingClient.b();
            billingClient = null;
        }
        listener = null;
        activity = null;
    }

    /**
     * The token is added to consumingTokens before the work is scheduled, so a second call with
     * the same token is skipped even while the first one is still waiting for a connection.
     */
    public final void consume(final String token)
    {
        if (consumingTokens == null)
        {
            consumingTokens = new HashSet<>();
        }
        else if (consumingTokens.contains(token))
        {
            Log.i("cx_iap", "Token was already scheduled to be consumed - skipping...");
            return;
        }

        consumingTokens.add(token);
        // Passes the code and token through to onConsumed, only while the activity is still
        // active.
        final f  consumeListener = new f()
        {
            @Override
            public void a(int responseCode, String outToken)
            {
                if (!isActive())
                {
                    return;
                }
                listener.onConsumed(outToken, responseCode);
            }
        };

        executeWhenReady(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isActive())
                {
                    return;
                }
                billingClient.a(token, consumeListener);
            }
        });
    }

    /**
     * Fetches the "inapp" result and, when billingClient.a("subscriptions") returns 0, appends the
     * "subs" entries to that same list. Only when the in-app code is 0 and the client is still set
     * are purchases cleared and the merged list fed to a, so the listener receives a fresh
     * verified list rather than an appended one. With any other in-app code nothing is delivered.
     */
    public final void queryPurchases()
    {
        Runnable queryTask = new Runnable()
        {
            @Override
            public void run()
            {
                final long thisTime = System.currentTimeMillis();

                com.android.billingclient.api.h.a_2 inAppResult = billingClient.b("inapp");

                // Subscription purchases are merged into the in-app result when supported
                boolean areSubscriptionsSupported = billingClient.a("subscriptions") == 0;
                if (areSubscriptionsSupported)
                {
                    com.android.billingclient.api.h.a_2 subsResult = billingClient.b("subs");

                    if (subsResult == null)
                    {
                        Crashlytics.logException(new Exception("MP result null"));
                    }
                    else if (subsResult.b == 0)
                    {
                        if (subsResult.a == null)
                        {
                            Crashlytics.logException(new Exception("MP result list null"));
                        }
                        else
                        {
                            // Appending into the in-app result's own list lets the single call to
                            // a below see both kinds. If the subs query returns a non-zero code,
                            // only the in-app entries are delivered.
                            inAppResult.a.addAll(subsResult.a);
                        }
                    }
                }
                else if (inAppResult.b == 0)
                {
                    Log.i("cx_iap", "Skipped subscription purchases query since they are not supported");
                }

                switch (inAppResult.b)
                {
                    case 0:
                    {
                        // destroy may already have set billingClient to null by the time this
                        // runs.
                        if (BillingManager.this.billingClient != null)
                        {
                            BillingManager.this.purchases.clear();
                            BillingManager.this.a(0, inAppResult.a);
                            break;
                        }
                    }
                }
            }
        };

        executeWhenReady(queryTask);
    }

    /**
     * When the activity is no longer active, the callback returns without touching connected,
     * responseCode or either runnable. Code 0 sets connected and runs onConnected; any other code
     * runs onFailed. Either runnable may be null.
     */
    private void connect(final Runnable onConnected, final Runnable onFailed)
    {
        billingClient.a(new d()
        {
            @Override
            public void a(int responseCode)
            {
                if (!isActive())
                {
                    return;
                }
                if(responseCode == 0)
                {
                    connected = true;
                    if (onConnected != null)
                    {
                        onConnected.run();
                    }
                }
                else
                {
                    BillingManager.this.responseCode = responseCode;
                    if (onFailed != null)
                    {
                        onFailed.run();
                    }

                }
                BillingManager.this.responseCode = responseCode;
            }

            // Clearing the flag makes the next executeWhenReady reconnect instead of running
            // immediately.
            @Override
            public void a()
            {
                connected = false;
            }
        });
    }

    /**
     * While connected, the task runs at once on the caller's thread. Otherwise it becomes the
     * success action of a new connect with no failure action, so a failed connection drops it
     * without notice. Each call made while disconnected starts its own connect.
     */
    public final void executeWhenReady(final Runnable runnable)
    {
        if (connected)
        {
            runnable.run();
            return;
        }

        connect(runnable, null);
    }

    /**
     * Returns false when the data, the key or the signature is empty, or when parsePublicKey
     * throws IOException; otherwise it returns the verifier's answer. The key is parsed again for
     * every purchase checked.
     */
    private boolean verifyPurchase(String signedData, String signature) {

        try {
            String base64Key = publicKey;
            if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64Key)
                    && !TextUtils.isEmpty(signature)) {
                return SignatureVerifier.verifySignature(SignatureVerifier.parsePublicKey(base64Key),
                                                         signedData,
                                                         signature);
            }
            com.android.billingclient.a.a_2.b("cx_Billing/Security", "Purchase verification failed: missing data.");
            return false;
        } catch (IOException exc) {
            return false;
        }
    }

    public final boolean isActive()
    {
        // isDestroyed exists only from API 17, so older devices check only isFinishing.
        if (Build.VERSION.SDK_INT >= 17)
        {
            return activity != null && !activity.isFinishing() && !activity.isDestroyed();
        }
        else
        {
            return activity != null && !activity.isFinishing();
        }
    }

    /**
     * Copies sku and type through the e.a_2 builder into all six fields of e, then passes it with
     * the activity to billingClient.a, once connected and only if still active.
     */
    public final void launchPurchase(final String sku, final String type)
    {
        executeWhenReady(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isActive())
                {
                    return;
                }

                e.a_2 params = new e.a_2((byte) 0);
                params.a = sku;
                params.b = type;

                ArrayList oldSkus = null;
                if (oldSkus != null && oldSkus.size() > 0)
                {
                    params.c = (String) oldSkus.get(0);
                }

                e flowParams = new e();
                flowParams.a = params.a;
                flowParams.b = params.b;
                flowParams.c = params.c;
                flowParams.d = params.d;
                flowParams.e = params.e;
                flowParams.f = params.f;

                billingClient.a(activity, flowParams);
            }
        });
    }

    public final String getPurchaseToken(String type)
    {
        // Returns an empty string rather than null when no token is recorded under the key, and
        // callers such as ProductBinder.purchase pass that on to consume.
        return purchaseTokens.containsKey(type) ? purchaseTokens.get(type) : "";
    }

    /**
     * onPurchases receives the manager's own purchases list rather than a copy, so later results
     * append to it or clear it.
     */
    public interface BillingListener
    {
        void onReady();
        void onError(int billingResponse);
        void onConsumed(String token, int responseCode);
        void onPurchases(List<h> purchases);
    }
}
