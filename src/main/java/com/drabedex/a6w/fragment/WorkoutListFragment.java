/*
 * Builds the workout purchase screen on top of PurchaseListFragment. getProductGroups sorts
 * product IDs into a level group and a plan group. getProductMap binds IDs to ProductBinder
 * objects for the billing manager. The public premium flag steers getProductMap and
 * createBillingListener and relaxes isFragmentReady. A Firebase Remote Config value read in
 * getProductMap chooses between the plan products and the full access product. onCreate installs
 * ProductTexts as purchaseManager and sets the title and analytics, and onResume tells a
 * FlowCallback host to proceed.
 */
package com.drabedex.a6w.fragment;

import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.drabedex.a6w.application.ResourceText;
import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.billing.DefaultBillingListener;
import com.drabedex.a6w.billing.FullAccessProduct;
import com.drabedex.a6w.billing.InAppProduct;
import com.drabedex.a6w.billing.Level2Product;
import com.drabedex.a6w.billing.Level3Product;
import com.drabedex.a6w.billing.Level4Product;
import com.drabedex.a6w.billing.Level5Product;
import com.drabedex.a6w.billing.Plan2Product;
import com.drabedex.a6w.billing.Plan3Product;
import com.drabedex.a6w.billing.Plan4Product;
import com.drabedex.a6w.billing.Plan5Product;
import com.drabedex.a6w.billing.PlanProduct;
import com.drabedex.a6w.billing.ProductTexts;
import com.drabedex.a6w.billing.PurchaseResultChecker;
import com.drabedex.a6w.fragment.navigation.FragmentIndex;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.ScreenId;
import com.drabedex.android.billing.core.BillingManager;
import com.drabedex.android.purchase.ui.PurchaseListFragment;
import com.drabedex.android.billing.ui.ProductBinder;
import com.drabedex.utils.system.android.transition.FlowCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Screen id 24 is the same number that isFragmentReady compares with
 * FragmentIndex.getCurrentIndex() when premium is false.
 */
@ScreenId(24)
public final class WorkoutListFragment extends PurchaseListFragment
{
    @Override
    protected final LinkedHashMap<String, String[]> getProductGroups()
    {
        // A LinkedHashMap keeps insertion order, so the level group comes before the plan group.
        // Each group is keyed by the text of its first product, which is also the first element of
        // its array.
        LinkedHashMap<String, String[]> groups = new LinkedHashMap<>();
        groups.put(
                SystemHelper.getText(AppResources.Strings.level_product1, getActivity()),
                new String[]{
                        SystemHelper.getText(AppResources.Strings.level_product1, getActivity()),
                        SystemHelper.getText(AppResources.Strings.level_product2, getActivity()),
                        SystemHelper.getText(AppResources.Strings.level_product3, getActivity()),
                        SystemHelper.getText(AppResources.Strings.level_product4, getActivity()),
                        SystemHelper.getText(AppResources.Strings.level_product5, getActivity()),
                });

        groups.put(
                SystemHelper.getText(AppResources.Strings.plan_product1, getActivity()),
                new String[]{
                        SystemHelper.getText(AppResources.Strings.plan_product1, getActivity()),
                        SystemHelper.getText(AppResources.Strings.plan_product2, getActivity()),
                        SystemHelper.getText(AppResources.Strings.plan_product3, getActivity()),
                        SystemHelper.getText(AppResources.Strings.plan_product4, getActivity()),
                        SystemHelper.getText(AppResources.Strings.plan_product5, getActivity()),
                });
        return groups;
    }

    @Override
    protected final Map<String, ProductBinder> getProductMap(BillingManager billingManager)
    {
        // The value is read fresh on every call through the key text and the named namespace. Both
        // branches below compare it with 1, and any other value takes the full access path.
        long l = FirebaseRemoteConfig.getInstance().getLong(SystemHelper.getText(AppResources.Strings.plans_config_key, getActivity()), "configns:firebase");
        // Insertion order is kept, so the plan or full access entries come ahead of the level
        // entries.
        Map<String, ProductBinder> productBinder = new LinkedHashMap<>();

        // a remote config value of 1 offers the plan products instead of the full access product
        if (premium)
        {
            // Premium users are offered only plans or full access, never level products. Example:
            // premium true and l = 1 give five entries, plan_product1 to plan_product5; premium
            // true and l = 0 give one entry.
            if (l == 1L)
            {
                // The first plan text binds to PlanProduct; the numbered classes start at
                // Plan2Product. The key texts are the same resources used as group members in
                // getProductGroups.
                productBinder.put(SystemHelper.getText(AppResources.Strings.plan_product1, getActivity()),
                        new PlanProduct(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.plan_product2, getActivity()),
                        new Plan2Product(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.plan_product3, getActivity()),
                        new Plan3Product(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.plan_product4, getActivity()),
                        new Plan4Product(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.plan_product5, getActivity()),
                        new Plan5Product(billingManager));
            } else
            {
                productBinder.put(SystemHelper.getText(AppResources.Strings.full_access_product, getActivity()),
                        new FullAccessProduct(billingManager));
            }
        }
        else
        {
            PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Non-premium users get the same choice plus all five level products. Example: l = 1
            // gives ten entries, five plans then five levels; any other l gives six, full access
            // then five levels.
            if (l == 1L)
            {
                productBinder.put(SystemHelper.getText(AppResources.Strings.plan_product1, getActivity()),
                        new PlanProduct(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.plan_product2, getActivity()),
                        new Plan2Product(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.plan_product3, getActivity()),
                        new Plan3Product(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.plan_product4, getActivity()),
                        new Plan4Product(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.plan_product5, getActivity()),
                        new Plan5Product(billingManager));
                // The first level text binds to InAppProduct, not to a numbered level class.
                productBinder.put(SystemHelper.getText(AppResources.Strings.level_product1, getActivity()),
                        new InAppProduct(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.level_product2, getActivity()),
                        new Level2Product(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.level_product3, getActivity()),
                        new Level3Product(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.level_product4, getActivity()),
                        new Level4Product(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.level_product5, getActivity()),
                        new Level5Product(billingManager));
            } else
            {
                // full_access_product is not a member of either group returned by
                // getProductGroups.
                productBinder.put(SystemHelper.getText(AppResources.Strings.full_access_product, getActivity()),
                        new FullAccessProduct(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.level_product1, getActivity()),
                        new InAppProduct(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.level_product2, getActivity()),
                        new Level2Product(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.level_product3, getActivity()),
                        new Level3Product(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.level_product4, getActivity()),
                        new Level4Product(billingManager));
                productBinder.put(SystemHelper.getText(AppResources.Strings.level_product5, getActivity()),
                        new Level5Product(billingManager));
            }
        }

        return productBinder;
    }

    @Override
    protected final String getProductPrefix()
    {
        return new ResourceText().getPrefix(getActivity());
    }

    @Override
    protected final BillingManager.BillingListener createBillingListener()
    {
        // Premium selects PurchaseResultChecker and anything else selects DefaultBillingListener,
        // both built on the current activity. The flag is read at call time, so changing premium
        // later does not replace a listener already returned.
        if (premium)
        {
            return new PurchaseResultChecker(getActivity());
        } else
        {
            return new DefaultBillingListener(getActivity());
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // ProductTexts is built on the application context rather than the activity. It is
        // assigned after super.onCreate, so anything the base onCreate does runs before
        // purchaseManager holds this instance.
        purchaseManager = new ProductTexts(getContext().getApplicationContext());
        getActivity().setTitle(SystemHelper.getText(AppResources.Strings.title_workout_list, getActivity()));
        // The host is cast to AppCompatActivity, and the subtitle is cleared only when an action
        // bar exists.
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionBar != null)
            actionBar.setSubtitle(null);
        new AnalyticsTracker().trackScreen(SystemHelper.getText(
                AppResources.Strings.screen_workout_list, getActivity()));
    }

    /**
     * Defaults to false and is not set anywhere in this class. It decides the offered products,
     * the billing listener, and whether readiness depends on the current fragment index.
     */
    public boolean premium;

    @Override
    public final void onResume()
    {
        super.onResume();

        // The instanceof check skips the proceed call when the host is not a FlowCallback.
        if (getActivity() instanceof FlowCallback)
            ((FlowCallback) getActivity()).proceed();
    }

    @Override
    public final boolean isFragmentReady()
    {
        // With premium, the base readiness alone decides. Otherwise the current index must also be
        // 24. Example: base ready but current index 36 gives false when premium is false.
        if (premium)
        {
            return super.isFragmentReady();
        } else
        {
            return super.isFragmentReady() &&
                    FragmentIndex.getCurrentIndex() == 24;
        }
    }
}
