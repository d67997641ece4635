/*
 * Handles one product-details response for a single SKU type and turns it into list rows for the
 * fragment. On failure it reports the error and posts a status message. On success it adds a
 * header row and keeps only priced products whose title and description both start with cx:. It
 * groups them by the fragment's getSkuMap, where each key is a head SKU and its array lists the
 * members. Head and standalone rows are then appended in buildSkuMap key order and handed to the
 * adapter on the UI thread. onDone runs last in every case unless the fragment was already
 * inactive.
 */
package app.billing.ui;

import android.text.TextUtils;
import android.util.Log;

import app.res.StringResolver;
import app.res.ids.StringKeys;
import app.subscriptions.ui.Product;
import app.crash.CrashReporter;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SkuQueryListener implements ProductDetailsResponseListener
{
    /**
     * Rows are appended to this list, and the same list is passed to ListUpdater, which makes it
     * the adapter's items.
     */
    public final List results;
    public final BillingFragment fragment;
    public final String skuType;
    public final List skuList;
    /**
     * Runs after every processed response, success or failure; it is declared as a Runnable, but
     * the constructor accepts only a FallbackLoader or null.
     */
    public final Runnable onDone;

    public SkuQueryListener(BillingFragment fragment, String skuType, ArrayList skuList,
                     List results, FallbackLoader onDone)
    {
        this.fragment = fragment;
        this.skuType = skuType;
        this.skuList = skuList;
        this.results = results;
        this.onDone = onDone;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList)
    {
        // An inactive fragment drops the whole response, onDone included, so the FallbackLoader is
        // not run either.
        if (!this.fragment.isActive())
        {
            return;
        }
        // In the Play Billing library, 0 is BillingResponseCode.OK; any other code is treated as a
        // failed query.
        if (billingResult.getResponseCode() != 0)
        {
            final String msg = "Unsuccessful query for type: " + skuType + ". Skus: " + com.google.android.play.core.appupdate.d_2.b0(", ", skuList) + ". Error code: <"
                    + billingResult.getResponseCode()
                    + ">"
                    + billingResult.getDebugMessage();

            CrashReporter.getInstance().logException(new Exception(msg));
            Log.w("cx_iap_BillingFragment", msg);
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            // Checked again because getActivity() must be non-null before the status message can
            // be posted.
            if (this.fragment.isActive())
            {
                this.fragment.getActivity().runOnUiThread(new StatusMessageTask(this.fragment, responseCode, debugMessage));
            }
        }
        else if (skuDetailsList.size() > 0)
        {
            // Reached only for a successful, non-empty response; each ProductDetails is wrapped as
            // a SkuInfo.
            final ArrayList<SkuInfo> skuDetailsArrayList = new ArrayList<>();
            for (int i = 0; i < skuDetailsList.size(); i++)
            {
                skuDetailsArrayList.add(new SkuProductInfo(skuDetailsList.get(i)));
            }

            String title;
            // Only these two type values get the resolved header title; every other type gets an
            // empty title, but a header row is still added.
            if (this.skuType == "inapp" || this.skuType == "1")
            {
                title = StringResolver.resolve(StringKeys.lk_cic_pnbTxloPihzyhbf, this.fragment.userSettings.context);
            }
            else
            {
                title = "";
            }

            results.add(new Product(title));
            // Kept so the header can be removed if no product follows it.
            int headerIndex = results.size() - 1;

            // mainModels holds rows ready to show, keyed by head SKU or product id; models holds
            // group placeholders whose head SKU has not arrived yet.
            LinkedHashMap<String, Product> mainModels = new LinkedHashMap<>();
            LinkedHashMap<String, Product> models = new LinkedHashMap<>();

            for (SkuInfo sku: skuDetailsArrayList)
            {
                Log.i("cx_iap_BaseBillingFr", "Adding sku: " + sku.toString());

                // Products with zero price micros are skipped, and so are products whose title or
                // description lacks the cx: prefix.
                if (sku.getPriceMicros() != 0)
                {
                    if (sku.getTitle().startsWith("cx:") && sku.getDescription().startsWith("cx:"))
                    {
                        // is the sku listed in any group of the sku map
                        String productId = sku.getProductId();
                        // A SKU counts as grouped only if it appears in some group's member array;
                        // a key that is not also listed in an array counts as ungrouped.
                        boolean isGroupedSku = false;
                        if (!TextUtils.isEmpty(productId))
                        {
                            Map<String, String[]> groups = this.fragment.getSkuMap();
                            if (groups != null && !groups.isEmpty())
                            {
                                search:
                                for (String[] groupSkus : groups.values())
                                {
                                    for (int i = 0; i < groupSkus.length; i++)
                                    {
                                        if (productId.equals(groupSkus[i]))
                                        {
                                            isGroupedSku = true;
                                            break search;
                                        }
                                    }
                                }
                            }
                        }

                        if (isGroupedSku)
                        {
                            // is the sku itself the key of a group
                            String groupKey = sku.getProductId();
                            Map<String, String[]> keyGroups;
                            boolean isMainSku;
                            if (!TextUtils.isEmpty(groupKey) && (keyGroups = this.fragment.getSkuMap()) != null && !keyGroups.isEmpty())
                            {
                                isMainSku = keyGroups.containsKey(groupKey);
                            }
                            else
                            {
                                isMainSku = false;
                            }

                            if (isMainSku)
                            {
                                // Example: getSkuMap is {pro: [pro, pro_month]} and pro_month
                                // arrived first, creating a placeholder under pro. Now pro copies
                                // its own details over that placeholder, adds itself as a child
                                // and moves it from models to mainModels.
                                if (models.containsKey(sku.getProductId()))
                                {
                                    // a placeholder was created for this group earlier, fill it with the main sku
                                    Product product = models.get(sku.getProductId());
                                    product.productId = sku.getProductId();
                                    product.title = sku.getTitle();
                                    product.price = sku.getPrice();
                                    product.summary = sku.getDescription();
                                    product.priceMicros = sku.getPriceMicros();
                                    product.currencyCode = sku.getCurrencyCode();

                                    models.get(sku.getProductId())
                                            .addChild(new Product(sku, 2, skuType));
                                    mainModels.put(sku.getProductId(), models
                                            .get(sku.getProductId()));
                                    models.remove(sku.getProductId());
                                }
                                else
                                {
                                    // When the head arrives before any member, its row starts with
                                    // a child built from the same SKU, the same way the
                                    // placeholder path ends up.
                                    mainModels.put(sku.getProductId(), new Product(sku, 2, skuType));
                                    mainModels.get(sku.getProductId())
                                            .addChild(new Product(sku, 2, skuType));
                                }
                            }
                            else
                            {
                                // find the group the sku belongs to
                                String skuId = sku.getProductId();
                                // The first group in key order whose array lists the SKU becomes
                                // its group.
                                String mainSku = "";
                                if (!TextUtils.isEmpty(skuId))
                                {
                                    Map<String, String[]> skuGroups = this.fragment.getSkuMap();
                                    if (skuGroups != null && !skuGroups.isEmpty())
                                    {
                                        find:
                                        for (String key : skuGroups.keySet())
                                        {
                                            String[] groupSkus = skuGroups.get(key);
                                            for (int i = 0; i < groupSkus.length; i++)
                                            {
                                                if (skuId.equals(groupSkus[i]))
                                                {
                                                    mainSku = key;
                                                    break find;
                                                }
                                            }
                                        }
                                    }
                                }

                                if (mainModels.containsKey(mainSku))
                                {
                                    mainModels.get(mainSku).addChild(new Product(sku, 1, skuType));
                                }
                                else if (models.containsKey(mainSku))
                                {
                                    models.get(mainSku).addChild(new Product(sku, 1, skuType));
                                }
                                else
                                {
                                    // No row exists yet for this group, so the member's own
                                    // details fill a placeholder keyed by the head SKU, and the
                                    // head overwrites it when it arrives. If the head never
                                    // arrives, the placeholder stays in models and is never shown.
                                    Product placeholder = new Product(sku, 2, skuType);
                                    placeholder.addChild(new Product(placeholder));
                                    models.put(mainSku, placeholder);
                                }
                            }
                        }
                        else
                        {
                            // An ungrouped product becomes its own row keyed by product id; a
                            // later product with the same id replaces it.
                            mainModels.put(sku.getProductId(), new Product(sku, 1, skuType));
                        }
                    }
                }
            }

            // Output order comes from buildSkuMap, not from getSkuMap or from the response order;
            // any mainModels entry whose key is missing here is dropped.
            Map<String, String[]> skuMap = this.fragment.buildSkuMap(this.fragment.billing);
            for (String group : skuMap.keySet())
            {
                Product product = mainModels.get(group);
                if (product != null)
                {
                    this.results.add(product);
                }
            }

            // Only the header was added, so it is removed, leaving the rows as they were before
            // this response.
            if (this.results.size() == headerIndex + 1)
            {
                this.results.remove(headerIndex);
            }
            this.results.size();
            // Empty only if results held no rows before this response either.
            if (this.results.size() == 0)
            {
                if (this.fragment.isActive())
                {
                    this.fragment.getActivity().runOnUiThread(new ErrorMessageRunnable(this.fragment, "No products found"));
                }
            }
            else
            {
                skuMap.size();
                this.results.size();
                // ListUpdater gives the adapter this same list, then setLoading swaps the wait
                // view for the list.
                this.fragment.getActivity().runOnUiThread(new ListUpdater(this.fragment, this.results));

                this.fragment.setLoading(false);
            }
        }

        // Also runs after a failed or empty response, so a FallbackLoader still tries the second
        // type.
        if (this.onDone != null)
        {
            this.onDone.run();
        }
    }
}
