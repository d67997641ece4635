/*
 * Sets up the navigation drawer shared by the app's main screens. It localizes each menu title,
 * binds menu items to fragment page indices through a DrawerListener, and hides items by locale,
 * stored flags and connectivity; on first creation it picks the starting page. The inherited
 * changer field is cast to AppFragmentChanger throughout, so the cast fails unless a subclass
 * provides that type before onCreate reaches the listener. onResume2 and onPause2 switch between a
 * drawer locked closed with a back arrow and an unlocked drawer with its indicator, while proceed
 * and cancel2 raise or flatten the toolbar.
 */
package com.drabedex.a6w;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import com.google.android.material.navigation.NavigationView;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;

import com.drabedex.a6w.config.AppConfig;
import com.drabedex.a6w.drawer.DrawerListener;
import com.drabedex.a6w.feedback.RatingPollFactory;
import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.a6w.fragment.navigation.FragmentIndex;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.b.NavigationDrawerToggle;
import com.drabedex.android.callbacks.Lifecycle;
import com.drabedex.utils.integrity.NetworkUtils;
import com.drabedex.utils.rating.RateAppDialog;
import com.drabedex.utils.rating.RatingPrefs;
import com.drabedex.utils.system.android.device.AmazonDevice;
import com.drabedex.utils.system.android.device.NokiaDevice;
import com.drabedex.utils.system.android.transition.FlowCallback;
import com.drabedex.utils.translation.Translation;
import com.drabedex.utils.translation.TranslationLoader;

import java.util.Locale;

public abstract class DrawerActivity extends BaseActivity2 implements FlowCallback, Lifecycle
{
    protected NavigationView navigationView;
    private   DrawerLayout   drawerLayout;
    private   DrawerListener drawerToggle;
    private   Toolbar        toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        drawerLayout = (DrawerLayout) findViewById(AppResources.Ids.syauiw_xonvom);
        drawerLayout.setDrawerShadow(AppResources.Drawables.syauiw_evpkip, Gravity.START);
        drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(this, AppResources.Colors.p6w_wyefihiuk));

        // Each menu title is replaced with a SystemHelper text. A new drawer item needs a line
        // here and, if it opens a page, a selectPage mapping below.
        navigationView = (NavigationView) findViewById(AppResources.Ids.alfr_ivmkty);
        navigationView.getMenu().findItem(AppResources.Ids.blns_ffaii).setTitle(SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_yftyfWdyehlb, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_bsdydbn_gzbvyeqw).setTitle(SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_uswoaiiPlhxzrhz, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_xgtssbfx).setTitle(SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_uswoaiiDurj, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_lyurtz).setTitle(SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_Gynhqg, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_xxmhxznbta).setTitle(SystemHelper.getText(AppResources.Strings.re_leamsoipig_agpaiqxnge, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_xifhxual).setTitle(SystemHelper.getText(AppResources.Strings.re_leamsoipig_ariailkx, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_rsdsChsgrf).setTitle(SystemHelper.getText(AppResources.Strings.re_leamsoipig_ubglCycsej, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_lifPgv).setTitle(SystemHelper.getText(AppResources.Strings.re_leamsoipig_GriPrm, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_jbqfrpmxj_yxzt).setTitle(SystemHelper.getText(AppResources.Strings.blnsSjxfwcnmTrjf_lxcvhmesh, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_qihsa_fbjb).setTitle(SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_jiaixg, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_mmehdys).setTitle(SystemHelper.getText(AppResources.Strings.re_leamsoipig_pvhaopc, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_bsdydbnRvahaas).setTitle(SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_uswoaiiRylltgh, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_xybddyn).setTitle(SystemHelper.getText(AppResources.Strings.re_leamsoipig_Shewopx, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_ffaiiAji).setTitle(SystemHelper.getText(AppResources.Strings.re_yftyfAew, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_yvmbhsumv_new).setTitle(SystemHelper.getText(AppResources.Strings.re_leamsoipig_bepusjeyiAde, this));
        navigationView.getMenu().findItem(AppResources.Ids.blns_wefsAwj).setTitle(SystemHelper.getText(AppResources.Strings.cx_appRating_PleaseRateApp, this));

        // The listener is built after the titles are set and must exist before any selectPage,
        // registerAction or setItemVisible call below; it changes pages through the same changer.
        drawerToggle = new DrawerListener((AppFragmentChanger) changer, drawerLayout, navigationView);

        // Each call binds a menu id to a fragment index; for example, choosing blns_xgtssbfx shows
        // page 14.
        drawerToggle.selectPage(AppResources.Ids.blns_ffaii, 12);
        drawerToggle.selectPage(AppResources.Ids.blns_jbqfrpmxj_yxzt, 28);
        drawerToggle.selectPage(AppResources.Ids.blns_lyurtz, 32);
        drawerToggle.selectPage(AppResources.Ids.blns_qihsa_fbjb, 30);
        drawerToggle.selectPage(AppResources.Ids.blns_xgtssbfx, 14);
        drawerToggle.selectPage(AppResources.Ids.blns_bsdydbn_gzbvyeqw, 27);
        drawerToggle.selectPage(AppResources.Ids.blns_xxmhxznbta, 22);
        drawerToggle.selectPage(AppResources.Ids.blns_xifhxual, 3);
        drawerToggle.selectPage(AppResources.Ids.blns_rsdsChsgrf, 15);
        drawerToggle.selectPage(AppResources.Ids.blns_mmehdys, 34);
        drawerToggle.selectPage(AppResources.Ids.blns_bsdydbnRvahaas, 35);
        drawerToggle.selectPage(AppResources.Ids.blns_xybddyn, 36);
        drawerToggle.selectPage(AppResources.Ids.blns_ffaiiAji, 10);
        drawerToggle.selectPage(AppResources.Ids.blns_yvmbhsumv_new, 18);

        // The rating item opens no page. matches always returns false, so no fragment marks it as
        // the current entry, and tapping it only shows a new rating poll.
        drawerToggle.registerAction(AppResources.Ids.blns_wefsAwj, new NavigationDrawerToggle.ItemListener()
        {
            @Override
            public boolean matches(Fragment fragment)
            {
                return false;
            }

            @Override
            public void onAction()
            {
                RatingPollFactory.createRatingPoll(DrawerActivity.this).show();
            }
        });

        // With a Polish default locale the item bound to page 18 is hidden, yet the first-launch
        // logic below can still open page 18 directly.
        if ("pl".equals(Locale.getDefault().getLanguage()))
        {
            drawerToggle.setItemVisible(AppResources.Ids.blns_yvmbhsumv_new, false);
        }

        // The item is visible only while both stored flags "acs" and "aep" are false; the same
        // pair gates opening page 15 automatically below.
        drawerToggle.setItemVisible(AppResources.Ids.blns_rsdsChsgrf, !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("acs", false)
                && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("aep", false));
        // This item is mapped to page 24 and always made visible, unlike the conditional items
        // above.
        drawerToggle.selectPage(AppResources.Ids.blns_lifPgv, 24);

        drawerToggle.setItemVisible(AppResources.Ids.blns_lifPgv, true);
        // The rating entry needs rating not to be disabled and a network connection; visibility is
        // decided once, here in onCreate.
        drawerToggle.setItemVisible(AppResources.Ids.blns_wefsAwj, !RateAppDialog.isRatingDisabled(this) && NetworkUtils.isOnline(this));
        navigationView.setNavigationItemSelectedListener(drawerToggle);

        // Setting the toolbar as action bar with home enabled makes the home button arrive as
        // android.R.id.home in onOptionsItemSelected.
        toolbar = (Toolbar) findViewById(AppResources.Ids.bhil_ysazqhl);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The starting page is chosen only on fresh creation; a recreated activity with saved
        // state keeps its current page.
        if (savedInstanceState == null)
        {
            // The translation is looked up only when the loader has a source; a null translation
            // rules out the page-18 branch.
            TranslationLoader loader = TranslationLoader.instance;
            Translation translation;
            if (loader.source != null)
            {
                translation = loader.source.find(loader.translationKey);
            }
            else
            {
                translation = null;
            }

            // Branches are tried in order and only the first match runs. Example: with a
            // first-launch time of 70, 70 % 7 is 0, so page 15 opens when both flags are false and
            // the device is neither Amazon nor Nokia. Otherwise 70 % 10 is 0, and page 18 opens if
            // the translation progress is below 90; else page 27 opens. Only the last branch skips
            // hasParent.
            if (FragmentIndex.getCurrentIndex() == 24)
            {
                ((AppFragmentChanger) changer).fragmentChanger.hasParent();
                ((AppFragmentChanger) changer).fragmentChanger.showIndex(24);
            }
            else if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("acs", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("aep", false) &&
                    RatingPrefs.getFirstLaunchTime(this) % 7 == 0 && !AmazonDevice.isAmazon() && !NokiaDevice.isNokia())
            {
                ((AppFragmentChanger) changer).fragmentChanger.hasParent();
                ((AppFragmentChanger) changer).fragmentChanger.showIndex(15);
            }
            else if (RatingPrefs.getFirstLaunchTime(this) % 10 == 0 && translation != null && translation.progress < 90d)
            {
                ((AppFragmentChanger) changer).fragmentChanger.hasParent();
                ((AppFragmentChanger) changer).fragmentChanger.showIndex(18);
            }
            else
                ((AppFragmentChanger) changer).fragmentChanger.showIndex(27);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open drawer first, so leaving the screen takes a second press.
        if (drawerLayout.isDrawerOpen(navigationView))
        {
            drawerLayout.closeDrawer(navigationView);
        }
        else
            super.onBackPressed();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Syncing after the state is restored makes the indicator match whether the drawer is
        // actually open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Forwarding lets the toggle adapt its indicator to the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // While the drawer is unlocked the home button toggles it and the event is consumed. While
        // onResume2 keeps it locked closed, the button acts as back and the event still falls
        // through to the parent.
        if (item.getItemId() == android.R.id.home)
        {
            if (drawerLayout.getDrawerLockMode(navigationView) == DrawerLayout.LOCK_MODE_UNLOCKED)
            {
                if (drawerLayout.isDrawerOpen(navigationView))
                {
                    drawerLayout.closeDrawer(navigationView);
                }
                else
                {
                    drawerLayout.openDrawer(navigationView);
                }
                return true;
            }
            else
            {
                onBackPressed();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume2()
    {
        // Locks the drawer shut and swaps the drawer indicator for the material back arrow tinted
        // white. mutate gives this drawable its own state, so the tint does not alter other uses
        // of the same resource.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerToggle.setDrawerIndicatorEnabled(false);
        Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, AppResources.Drawables.abc_ic_ab_back_material));
        wrappedDrawable = wrappedDrawable.mutate();
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, android.R.color.white));
        drawerToggle.setHomeAsUpIndicator(wrappedDrawable);
    }

    @Override
    public final void onPause2()
    {
        // Reverses onResume2: unlocking the drawer and restoring the indicator makes the home
        // button open the drawer again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerToggle.setDrawerIndicatorEnabled(true);
    }

    private static final String logTag;

    static
    {
        logTag = AppConfig.prefix + "_DrAct";
    }

    @Override
    public final void proceed()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Elevation exists only from Lollipop on; 4 dp is converted to pixels for the screen
            // density, e.g. 8 px at density 2.
            toolbar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics()));
        }
    }

    @Override
    public final void cancel2()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Flattens the toolbar again; below Lollipop neither proceed nor cancel2 changes
            // anything.
            toolbar.setElevation(0.0f);
        }
    }

}
