/*
 * Shows the products a user can buy, fetching their details through BillingManager into a
 * RecyclerView with a wait screen and error text. Subclasses supply the product map, product
 * prefix, optional grouping and a listener for billing callbacks. Once billing reports ready,
 * loadPurchases queries "subs" and then "inapp" details into one shared list; each response adds a
 * section header, groups variants under their primary, orders entries by the product map and
 * refreshes the adapter. A connectivity receiver reloads the list when the network returns.
 */
package com.drabedex.android.purchase.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.h;
import com.android.billingclient.api.j;
import com.android.billingclient.api.l;
import com.drabedex.android.billing.core.BillingManager;
import com.drabedex.android.billing.core.BillingSession;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.billing.ui.ProductBinder;
import com.drabedex.android.billing.ui.PurchaseClickHandler;
import com.drabedex.android.billing.ui.PurchaseItem;
import com.drabedex.core.registry.ClassRegistry;
import com.drabedex.core.registry.LocalizedStrings;
import com.drabedex.utils.integrity.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class PurchaseListFragment extends Fragment implements BillingManager.BillingListener {
    public BillingManager billingHelper;
    protected BillingSession purchaseManager;
    private RecyclerView recyclerView;
    private View waitScreen;
    private TextView errorText;
    private BillingManager.BillingListener billingListener;
    private PurchaseAdapter adapter;

    // LinkedHashMap<primaryProductId, product ids of the group>
    public LinkedHashMap<String, String[]> getProductGroups() {
        // The default has no groups, so every product is listed on its own; an override must also
        // list each primary id inside its own array, because isGroupProduct only scans the arrays.
        return new LinkedHashMap<String, String[]>();
    }

    /**
     * Its key order sets the display order, and only products whose id or group key is among its
     * keys are shown; it is called on each load and again in each query response.
     */
    abstract public Map<String, ProductBinder> getProductMap(BillingManager billingManager);

    /**
     * Called once from onCreate; the result receives onConsumed, onPurchases and onError before
     * this fragment refreshes its own views.
     */
    public abstract BillingManager.BillingListener createBillingListener();

    private BroadcastReceiver connectivityReceiver;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reloads whenever a connectivity broadcast arrives while the fragment is ready and the
        // device is connected, hiding any earlier error first.
        connectivityReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(isFragmentReady() && NetworkUtils.isConnected(context)){
                    errorText.setVisibility(View.GONE);
                    loadPurchases();
                }
            }
        };
        billingListener=createBillingListener();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        // Registered only when the fragment is already attached to a live activity; a failed
        // registration is printed and otherwise ignored.
        if(isFragmentReady()){
            try {
                getActivity().registerReceiver(connectivityReceiver, intentFilter);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These views are looked up once here; setLoading, showError and the query callback use
        // them, so those must not run before onCreateView.
        View theme2View = inflater.inflate(AppResources.LayoutResources.df_ffisbnnb_gasdw, container, false);
        errorText=(TextView)theme2View.findViewById(AppResources.IdResources.error_textview);
        recyclerView=(RecyclerView)theme2View.findViewById(AppResources.IdResources.list);
        waitScreen=theme2View.findViewById(AppResources.IdResources.screen_wait);
        return theme2View;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created once the activity exists, with this fragment passed as its BillingListener;
        // onReady is what starts the first load.
        billingHelper=new BillingManager(getActivity(),getProductPrefix(), this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes owned purchases on each resume only when the last billing response code was 0,
        // the code the query callback treats as success.
        if(billingHelper!=null && billingHelper.responseCode==0)
            billingHelper.queryPurchases();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(connectivityReceiver!=null) {
            try {
                // Wrapped because the receiver may never have been registered in onCreate, and
                // unregistering an unknown receiver throws.
                getActivity().unregisterReceiver(connectivityReceiver);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        if(billingHelper!=null)
            billingHelper.destroy();
    }

    public abstract String getProductPrefix();

    private void setLoading(boolean isLoading){
        recyclerView.setVisibility(isLoading?View.GONE:View.VISIBLE);
        waitScreen.setVisibility(isLoading?View.VISIBLE:View.GONE);
    }

    private void loadPurchases() {
        // The wait screen stays up until a response is displayed or an error path hides it.
        setLoading(true);

        long t0=System.currentTimeMillis();

        if(getActivity()!=null && !getActivity().isFinishing()){
            final ArrayList<PurchaseItem> items=new ArrayList<>();

            // Each load builds a new adapter and click handler from a fresh product map, and
            // points the adapter back at the handler.
            adapter=new PurchaseAdapter();
            final PurchaseClickHandler clickHandler = new PurchaseClickHandler(adapter,getProductMap(billingHelper));
            adapter.priceHandlers=clickHandler;

            // Subscriptions are queried first and the in-app query runs from the subs callback, so
            // in-app rows come after any subs rows in the shared list.
            List<String> skuList=clickHandler.catalog.getIds("subs");
            if(skuList.size() > 0){
                queryPurchases(items,skuList,"subs", new Runnable() {
                    @Override
                    public void run() {
                        List<String> skuList=clickHandler.catalog.getIds("inapp");
                        if(skuList.size()>0) {
                            queryPurchases(items,skuList, "inapp", null);
                        }
                    }
                });
            }else{
                // With no subs ids the in-app query runs directly; with neither kind there is
                // nothing to load, so the code 0 message is shown and the wait screen is hidden.
                List<String> skuList2=clickHandler.catalog.getIds("inapp");
                if(skuList2.size()>0) {
                    queryPurchases(items,skuList2, "inapp", null);
                }else{
                    showError(0);
                    setLoading(false);
                }
            }
        }
    }

    public final void showError(int responseCode) {
        if(!isFragmentReady())
            return;

        waitScreen.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);

        // Messages come by key from the LocalizedStrings object registered in ClassRegistry: one
        // for code 0, one for 3, one for 6 while offline, and one for all other codes, including 6
        // while connected.
        LocalizedStrings strings= (LocalizedStrings) ClassRegistry.get("troedrianlejlugi");
        switch (responseCode){
            case 0:
                errorText.setText(strings.getString("q0eA0QkmElSGRiXtAohhVIHELiu3h9uWF32HHdv0VI86KKhbRIFZnoIH5jEGBh6f"));
                break;

            case 3:
                errorText.setText(strings.getString("7hVzCXDIk11EkOiUvGsjrIHtZ/KOlAiUScSv+EDGYZDfLgWIF/hlh/cPesD1LWQ4pczdWdH6QaFCLzhmu8+1dIkjxbb/cWleuWmGU7IqG9M="));
                break;

            default:
                if(responseCode==6 && !NetworkUtils.isConnected(getActivity())){
                    errorText.setText(strings.getString("PYNF41YP0RyqTQFGYPKU/DIAuMZl2nMxJHuJ2LlJ89l42BtJJSxlUMxtUShH/uve"));
                }else{
                    errorText.setText(strings.getString("7hVzCXDIk11EkOiUvGsjrIB3r4BE0IvLg+h6qSBttHN4XuVdGBwj+SyccLr760NX"));
                }
                break;
        }
    }

    /**
     * Wraps a details listener in a BillingTask that BillingManager runs through executeWhenReady;
     * continueInApp, when not null, runs after the response is handled.
     */
    final void queryPurchases(final List<PurchaseItem> items,final List<String> skuList , final String skuType, final Runnable continueInApp) {
        if(!isFragmentReady())
            return;

        final BillingManager billingHelper = this.billingHelper;

        l skuDetailsResponseListener = new l() {

            @Override
            public void a(int responseCode, List<j> purchases) {
                if(!isFragmentReady())
                    return;

                // A non-zero code only shows the error; the continuation at the end still runs, so
                // a failed subs query does not stop the in-app query, though a fragment that
                // stopped being ready skips it.
                if(responseCode!= 0){
                    showError(responseCode);
                } else {
                    if (purchases != null && purchases.size()>0) {
                        // Each non-empty response adds its own section header first;
                        // purchaseManager must be non-null by then.
                        String categoryTitle=skuType=="inapp"?purchaseManager.getInAppTitle():purchaseManager.getSubscriptionTitle();
                        items.add(new PurchaseItem(categoryTitle));
                        // order holds entries ready to show, keyed by a() or by group key;
                        // otherOrder holds groups seen so far only through a variant, shown only
                        // if their primary arrives later in the same response.
                        LinkedHashMap<String,PurchaseItem> order=new LinkedHashMap<>();
                        LinkedHashMap<String,PurchaseItem> otherOrder=new LinkedHashMap<>();
                        for (final j purchase : purchases) {
                            // Entries are skipped when c() is 0 or when d() or e() does not begin
                            // with cx:.
                            if (purchase.c() != 0 && purchase.d().startsWith("cx:") && purchase.e().startsWith("cx:")){
                                if(isGroupProduct(purchase.a())){
                                    if(isPrimaryProduct(purchase.a())){
                                        // Example: with group gold listing gold and gold_plus, a
                                        // response ordering gold_plus before gold first makes a
                                        // placeholder from gold_plus; here gold's values are
                                        // copied onto it, gold is added as a second variant and
                                        // the entry moves to order.
                                        if(otherOrder.containsKey(purchase.a())){ // a variant already created the group placeholder
                                            otherOrder.get(purchase.a()).productId = purchase.a();
                                            otherOrder.get(purchase.a()).title = purchase.d();
                                            otherOrder.get(purchase.a()).price = purchase.b();
                                            otherOrder.get(purchase.a()).description = purchase.e();
                                            otherOrder.get(purchase.a()).priceMicros = purchase.c();
                                            otherOrder.get(purchase.a()).addVariant(new PurchaseItem(purchase,2,skuType));
                                            order.put(purchase.a(),otherOrder.get(purchase.a()));
                                            otherOrder.remove(purchase.a());
                                        }else { // primary product comes first in its group
                                            // The primary appears first in its group, so it
                                            // becomes the entry and also its own first variant.
                                            order.put(purchase.a(),new PurchaseItem(purchase, 2,skuType));
                                            order.get(purchase.a()).addVariant(new PurchaseItem(purchase, 2, skuType));
                                        }
                                    }else{ // non-primary product of a group
                                        String groupId=findGroupKey(purchase.a());
                                        if(order.containsKey(groupId)){
                                            order.get(groupId).addVariant(new PurchaseItem(purchase, 1,skuType));
                                        }else if(otherOrder.containsKey(groupId)){
                                            otherOrder.get(groupId).addVariant(new PurchaseItem(purchase, 1,skuType));
                                        }else { // group seen first through a variant, create a placeholder
                                            PurchaseItem primaryDummy = new PurchaseItem(purchase, 2,skuType);
                                            // The placeholder lists a copy of itself, so the
                                            // variant that created it stays first among its
                                            // variants.
                                            primaryDummy.addVariant(new PurchaseItem(primaryDummy));
                                            otherOrder.put(groupId, primaryDummy);
                                        }
                                    }
                                }else{
                                    // Ungrouped entries are keyed by a(); a repeat of the same id
                                    // replaces the earlier entry.
                                    order.put(purchase.a(), new PurchaseItem(purchase, 1,skuType));
                                }
                            }
                        }

                        // Only order is read, in product map key order; anything left in
                        // otherOrder or missing from the map is dropped.
                        for (String key:getProductMap(PurchaseListFragment.this.billingHelper).keySet()){
                            if(order.get(key)!=null){
                                items.add(order.get(key));
                            }

                        }

                        if(items.size()==0){
                            if (isFragmentReady())
                                showError(PurchaseListFragment.this.billingHelper.responseCode);
                        }else {
                            // Adapter, spacing decoration and layout manager are attached only
                            // while the list has no adapter, so repeated responses do not stack
                            // decorations.
                            if (recyclerView.getAdapter() == null) {
                                recyclerView.setAdapter(adapter);
                                final Resources resources = getContext().getResources();
                                final int HEADER_SPACE = (int) resources.getDimension(AppResources.DimenResources.header_gap);
                                final int ROW_SPACE = (int) resources.getDimension(AppResources.DimenResources.row_gap);
                                recyclerView.addItemDecoration(new SectionSpacingDecoration(adapter, HEADER_SPACE, ROW_SPACE));
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            }
                            // items is the list shared by both queries, so the in-app response
                            // appends to what the subs response already showed and notifies again.
                            adapter.items = items;
                            adapter.notifyDataSetChanged();

                            setLoading(false);
                        }
                    }
                }
                if(continueInApp!=null)
                    continueInApp.run();
            }
        };
        billingHelper.executeWhenReady(new BillingManager.BillingTask(billingHelper, skuList, skuType, skuDetailsResponseListener));
    }

    public boolean isFragmentReady() {
        // Activity.isDestroyed exists only from API 17, so older devices skip that check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            return this!=null && getActivity()!=null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving();
        return this!=null && getActivity()!=null && !getActivity().isFinishing() && !isRemoving();
    }

    private boolean isGroupProduct(String skuId){
        // Null or empty ids are never grouped; otherwise every id array of every group is scanned.
        if(!TextUtils.isEmpty(skuId)) {
            Map<String, String[]> group = getProductGroups();
            if (!group.isEmpty()) {
                for (String[] ids : group.values()) {
                    for (int i = 0; i < ids.length; i++) {
                        if (skuId.equals(ids[i]))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isPrimaryProduct(String skuId){
        if(!TextUtils.isEmpty(skuId)) {
            Map<String, String[]> group = getProductGroups();
            if (!group.isEmpty()) {
                return group.containsKey(skuId);
            }
        }
        return false;
    }

    private String findGroupKey(String skuId){
        if(!TextUtils.isEmpty(skuId)) {
            Map<String, String[]> group = getProductGroups();
            if (!group.isEmpty()) {
                // Returns the first group in map order whose array contains the id, or an empty
                // string when none does.
                for (String key : group.keySet()) {
                    String[] ids = group.get(key);
                    for (int i = 0; i < ids.length; i++) {
                        if (skuId.equals(ids[i]))
                            return key;
                    }
                }
            }
        }
        return "";
    }

    @Override
    public final void onReady() {
        // recyclerView is null until onCreateView has run, so a ready signal before that starts no
        // load.
        if(isFragmentReady() && recyclerView != null){
            loadPurchases();
        }
    }

    @Override
    public final void onConsumed(String consumedProductId, int resultCode) {
        // Callbacks reach the subclass listener only while the fragment is ready, and then redraw
        // the current list.
        if(isFragmentReady()) {
            billingListener.onConsumed(consumedProductId, resultCode);
            refreshAdapter();
        }
    }

    @Override
    public final void onPurchases(List<h> purchases) {
        if(isFragmentReady()) {
            billingListener.onPurchases(purchases);
            refreshAdapter();
        }
    }

    @Override
    public final void onError(int responseCode) {
        if(isFragmentReady()) {
            billingListener.onError(responseCode);
            showError(responseCode);
        }
    }

    private void refreshAdapter() {
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }
}
