/*
 * Abstract fragment that shows store products in a RecyclerView and switches between a wait view,
 * the list and an error text. onCreateView must run before loadProducts or setLoading, because
 * both use the views and adapter it creates. loadProducts reads the SKU groups from buildSkuMap
 * and hands one SKU type at a time to the subclass's showProducts. The first type also gets a
 * FallbackLoader so the second type follows it. A connectivity receiver is registered in onCreate
 * and unregistered in onDestroy, and it reloads products when the network comes back.
 */
package app.billing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import app.billing.QueryPurchasesTask;
import app.purchase.ContextHolder;
import resources.DimenIds;
import app.res.ids.LayoutIds;
import res.ViewIds;
import app.subscriptions.ui.PlanListBinding;
import network.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class BillingListFragment extends Fragment
{
    public RecyclerView list;

    public View waitView;
    public TextView errorText;
    // This is what adapts the products to the list
    public SkuListAdapter adapter;
    /**
     * Never assigned in this class; each shown use checks it for null except loadProducts, which
     * passes it straight to buildSkuMap.
     */
    public BillingManager billing;
    /**
     * SkuQueryListener uses its context to resolve the in-app header title.
     */
    public ContextHolder userSettings;

    /**
     * SkuQueryListener appends head rows in this map's key order and drops any product whose id is
     * not one of its keys.
     */
    public abstract LinkedHashMap buildSkuMap(BillingManager billing);

    /**
     * Index 0 is the type shown first; index 1 is read when the first type has no SKUs or when a
     * FallbackLoader runs.
     */
    public abstract String[] getSkuTypes();

    /**
     * In the shown calls, fallback is non-null only for the first type.
     */
    public abstract void showProducts(List products, ArrayList skus, String skuType,
                                FallbackLoader fallback);

    /**
     * By default there are no groups, so SkuQueryListener treats every priced cx: product as
     * standalone; override this to group member SKUs under a head SKU.
     */
    public LinkedHashMap<String, String[]> getSkuMap()
    {
        return new LinkedHashMap<>();
    }

    public final void loadProducts()
    {
        setLoading(true);
        if (isActive())
        {
            // The FallbackLoader receives this same list, so both types' calls to showProducts
            // work on one list.
            ArrayList products = new ArrayList();
            PlanListBinding binding = new PlanListBinding(adapter, buildSkuMap(billing));
            // The presenter is replaced on every load, so the adapter always reads the binding
            // built from the latest SKU map.
            adapter.presenter = binding;

            final ArrayList pro = binding.bindings.getSkus(
                    getSkuTypes()[0]);
            // Example: if the first type has three SKUs, only those are shown now and the second
            // type waits for the FallbackLoader; if it has none, the second type is tried directly
            // with no fallback.
            if (pro.size() > 0)
            {
                showProducts(products, pro, getSkuTypes()[0],
                        new FallbackLoader(this, binding, products));

                return;
            }

            final ArrayList managed = binding.bindings.getSkus(
                    getSkuTypes()[1]);
            if (managed.size() > 0)
            {
                showProducts(products, managed, getSkuTypes()[1], null);

                return;
            }

            // Reached only when both SKU types are empty; the activity is checked again before the
            // message is posted.
            if (isActive())
            {
                getActivity().runOnUiThread(new ErrorMessageRunnable(this, "No products to show."));
            }
            setLoading(false);
        }
    }

    /**
     * Reloads only if the fragment is active, the device is connected, billing exists and its
     * stored response code is 0.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (isActive() && NetworkUtils.isConnected(context) && billing != null && billing.responseCode == 0)
            {
                setLoading(true);
                loadProducts();
            }
        }
    };

    /**
     * Ends the billing connection first, then unregisters the receiver; unregistering a receiver
     * that was never registered, as when onCreate found the fragment inactive, throws, and the
     * exception is only printed.
     */
    public final void onDestroy()
    {
        super.onDestroy();
        if (billing != null)
        {
            billing.endConnection();
        }
        if (connectivityReceiver != null)
        {
            try
            {
                getActivity().unregisterReceiver(connectivityReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        IntentFilter connectivityFilter = new IntentFilter();
        // Subscribes to the platform's connectivity-change broadcast, which drives
        // connectivityReceiver.
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (isActive())
        {
            try
            {
                getActivity().registerReceiver(connectivityReceiver, connectivityFilter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutIds.df_ffisbnnb_gasdw, container, false);
        errorText = view.findViewById(ViewIds.error_textview);
        list = view.findViewById(ViewIds.list);
        waitView = view.findViewById(ViewIds.screen_wait);
        // A new adapter is made for each view; loadProducts later sets its presenter.
        adapter = new SkuListAdapter();

        list.setAdapter(adapter);
        Resources resources = getContext().getResources();
        // getDimension returns pixels as a float, and the casts truncate, so a 12.75px gap becomes
        // 12.
        list.addItemDecoration(new SkuItemDecoration(adapter, (int) resources.getDimension(DimenIds.header_gap),
                (int) resources.getDimension(DimenIds.row_gap)));
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    /**
     * Refreshes purchases on every resume. When the service is not connected yet, the task is
     * handed to startConnection instead of being run here.
     */
    public void onResume()
    {
        super.onResume();

        //Update purchases
        if (billing != null && billing.responseCode == 0)
        {
            QueryPurchasesTask task = new QueryPurchasesTask(billing);
            if (billing.setupFinished)
            {
                task.run();
            }
            else
            {
                billing.startConnection(task);
            }
        }
    }

    /**
     * Also false while the fragment is being removed, so callbacks that arrive during that
     * transaction leave its views alone.
     */
    public boolean isActive()
    {
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving();
    }

    /**
     * Posted to the UI thread because billing callbacks call this. The error text is
     * hidden either way.
     */
    public final void setLoading(final boolean loading)
    {
        // Requires an attached fragment, because getActivity() is dereferenced without a check.
        getActivity().runOnUiThread(new Runnable ()
        {
            public void run()
            {
                errorText.setVisibility(View.GONE);
                // 8 and 0 are View.GONE and View.VISIBLE, so exactly one of the list and the wait
                // view is shown.
                list.setVisibility(loading ? 8 : 0);
                waitView.setVisibility(loading ? 0 : 8);
            }
        });
    }
}
