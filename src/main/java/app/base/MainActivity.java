/*
 * Sets up the navigation drawer, toolbar and start screen for the activities built on it. onCreate
 * sets the menu titles from StringResolver, binds menu ids to numbers or MenuEntry actions in
 * NavDrawerHandler, and installs that handler as the item listener; onPostCreate then syncs it.
 * notifyChanged and notifyReset switch between an unlocked drawer with its indicator and a locked
 * drawer with a back arrow, and the home button and back key follow that lock state. stop and
 * release remove and restore the toolbar elevation.
 */
package app.base;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import dalmelor.AppTranslations;
import dalmelor.Translation;
import dalmelor.TranslationsManager;
import app.callback.PlaybackCallback;
import app.navigation2.ActivityChanger;
import app.res.StringResolver;
import app.res.ids.ColorIds;
import app.res.ids.DrawableIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.media2.PlaybackControl;
import app.workout.ui2.NavDrawerHandler;

import com.drabedex.utils.integrity.NetworkUtils;
import com.drabedex.utils.system.android.device.AmazonDevice;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.d_2;

import java.util.Locale;

public abstract class MainActivity extends BaseActivity implements PlaybackControl, PlaybackCallback
{
	public Toolbar toolbar;
	public DrawerLayout drawerLayout;
	public NavigationView navigationView;
	/**
	 * Created in onCreate; every method here that uses it assumes onCreate has already run.
	 */
	public NavDrawerHandler drawerHelper;

	@Override
	public final void notifyChanged()
	{
		// Unlocked drawer with its indicator shown; notifyReset sets the opposite state.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		drawerHelper.setDrawerIndicatorEnabled(true);
	}

	@Override
	public final void notifyReset()
	{
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawerHelper.setDrawerIndicatorEnabled(false);
		// mutate gives the wrapped drawable its own state, so tinting it white does not tint other
		// uses of the same resource.
		Drawable d = DrawableCompat.wrap(ContextCompat.getDrawable(this, DrawableIds.abc_ic_ab_back_material)).mutate();
		DrawableCompat.setTint(d, ContextCompat.getColor(this, android.R.color.white));
		drawerHelper.setHomeAsUpIndicator(d);
	}

	@Override
	public final void stop()
	{
		// setElevation exists only from API 21, so older devices keep the toolbar unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			toolbar.setElevation(0);
	}

	@Override
	public final void onBackPressed()
	{
		// Back closes an open drawer first; the activity handles back only when the drawer is
		// already closed.
		if (drawerLayout.isDrawerOpen(navigationView))
			drawerLayout.closeDrawer(navigationView);
		else
			super.onBackPressed();
	}

	@Override
	public final void onConfigurationChanged(Configuration configuration)
	{
		super.onConfigurationChanged(configuration);
		drawerHelper.onConfigurationChanged(configuration);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// These lookups happen after super.onCreate, and findViewById returns null unless the
		// layout holding these ids is set by then.
		drawerLayout = findViewById(ResourceIds.meuqme_mavmjs);
		Drawable shadow = ContextCompat.getDrawable(drawerLayout.getContext(), DrawableIds.meuqme_thxbdv);
		// Drawer shadow, skipped where the drawer uses elevation instead
		drawerLayout.setDrawerShadow(shadow, android.view.Gravity.START);
		drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(this, ColorIds.j6q_agfuupzpq));

		navigationView = findViewById(ResourceIds.urzn_qwbwbp);
		// Titles are set in code from StringResolver and replace any titles in the menu resource.
		navigationView.getMenu().findItem(ResourceIds.vrho_ngpuq).setTitle(StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_ujbzuWlpzneb, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_jtsklsi_zzwpeyma).setTitle(StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_qweppuqPgnqzmbf, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_fhieasad).setTitle(StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_qweppuqDpxc, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_tzjdbq).setTitle(StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_Gcvifs, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_fybtfqihma).setTitle(StringResolver.getString(StringKeys.lk_hiinhaqgdm_abjgcmbvht, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_fjutflvr).setTitle(StringResolver.getString(StringKeys.lk_hiinhaqgdm_amcgchof, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_ztseCynmkf).setTitle(StringResolver.getString(StringKeys.lk_hiinhaqgdm_uwarCugafy, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_tjuPom).setTitle(StringResolver.getString(StringKeys.lk_hiinhaqgdm_GmcPli, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_rcfrzghdc_trfn).setTitle(StringResolver.getString(StringKeys.vrhoSryuikehTkja_rryzpntep, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_yjwei_ahcb).setTitle(StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_fmijms, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_unttlpn).setTitle(StringResolver.getString(StringKeys.lk_hiinhaqgdm_pqbgilg, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_jtsklsiRoacugm).setTitle(StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_qweppuqRtretbb, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_fzqplpi).setTitle(StringResolver.getString(StringKeys.lk_hiinhaqgdm_Scycilb, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_ngpuqAeo).setTitle(StringResolver.getString(StringKeys.lk_ujbzuAmn, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_gwbnpjpso_iyc).setTitle(StringResolver.getString(StringKeys.lk_hiinhaqgdm_bzjamfigjApm, this));
		navigationView.getMenu().findItem(ResourceIds.vrho_efueAne).setTitle(StringResolver.getString(StringKeys.cx_appRating_PleaseRateApp, this));
		navigationView.getMenu().findItem(ResourceIds.j6q_unnoMblj_nwvjgy).setTitle(StringResolver.getString(StringKeys.lk_cic_eokyid, this));

		// addScreenItem pairs a menu id with a number, while entriesById.put maps an id directly
		// to a MenuEntry that runs its own onEntrySelected.
		drawerHelper = new NavDrawerHandler(helper, drawerLayout, navigationView);
		drawerHelper.addScreenItem(ResourceIds.vrho_ngpuq, 12);
		drawerHelper.addScreenItem(ResourceIds.vrho_rcfrzghdc_trfn, 28);
		drawerHelper.addScreenItem(ResourceIds.vrho_tzjdbq, 32);
		drawerHelper.addScreenItem(ResourceIds.vrho_yjwei_ahcb, 30);
		drawerHelper.addScreenItem(ResourceIds.vrho_fhieasad, 14);
		drawerHelper.addScreenItem(ResourceIds.vrho_jtsklsi_zzwpeyma, 27);
		drawerHelper.addScreenItem(ResourceIds.vrho_fybtfqihma, 22);
		drawerHelper.addScreenItem(ResourceIds.vrho_fjutflvr, 3);
		drawerHelper.addScreenItem(ResourceIds.vrho_ztseCynmkf, 15);
		drawerHelper.addScreenItem(ResourceIds.vrho_unttlpn, 34);
		drawerHelper.addScreenItem(ResourceIds.vrho_jtsklsiRoacugm, 35);
		drawerHelper.entriesById.put(ResourceIds.vrho_fzqplpi, new ShareLinkAction(this));

		drawerHelper.addScreenItem(ResourceIds.vrho_ngpuqAeo, 10);
		drawerHelper.addScreenItem(ResourceIds.vrho_gwbnpjpso_iyc, 18);
		drawerHelper.addScreenItem(ResourceIds.j6q_unnoMblj_nwvjgy, 38);

		drawerHelper.setItemVisible(ResourceIds.j6q_unnoMblj_nwvjgy, true);
		drawerHelper.entriesById.put(ResourceIds.vrho_efueAne, new RatingDialogAction(this));
		// vrho_n6xOkIdr gets an action but no title above, so it keeps the title from the menu
		// resource.
		drawerHelper.entriesById.put(ResourceIds.vrho_n6xOkIdr, new StoreLinkAction(this));

		// Hidden when the default locale's language code is pl.
		if("pl".equals(Locale.getDefault().getLanguage()))
			drawerHelper.setItemVisible(ResourceIds.vrho_gwbnpjpso_iyc, false);

		// Visible only while the boolean "aew" in the default preferences is false or absent; the
		// same flag also gates start screen 15 below.
		drawerHelper.setItemVisible(ResourceIds.vrho_ztseCynmkf, !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("aew", false));

		drawerHelper.addScreenItem(ResourceIds.vrho_tjuPom, 24);
		drawerHelper.setItemVisible(ResourceIds.vrho_tjuPom, true);

		// The RatingDialogAction entry shows only if "show_never" in the abcd_2 preferences is
		// false or absent and NetworkUtils reports a network.
		drawerHelper.setItemVisible(ResourceIds.vrho_efueAne, !getSharedPreferences("abcd_2", MODE_PRIVATE).getBoolean("show_never", false) && NetworkUtils.isNetworkAvailable(this));

		// Set after every entry and visibility rule above, so the handler is complete before any
		// selection reaches it.
		navigationView.setNavigationItemSelectedListener(drawerHelper);

		toolbar = findViewById(ResourceIds.vnch_gtplyyg);
		getDelegate().setSupportActionBar(toolbar);
		// getSupportActionBar returns the toolbar only after setSupportActionBar above, so this
		// order matters.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Runs only on a fresh start; when the activity is recreated, no start screen is chosen
		// here.
		if(savedInstanceState == null)
		{
			// translation stays null when no translations are loaded, which rules out the screen
			// 18 branch.
			TranslationsManager manager = TranslationsManager.instance;
			AppTranslations t = manager.translations;
			Translation translation = null;

			if(t != null)
				translation = t.getTranslation(manager.locale);

			// Start screen order: 24 when d_2.i is 24; else 15 when "aew" is false, abcdef_1 is a
			// multiple of 7 and the AmazonDevice, manufacturer and brand checks pass; else 18 when
			// abcdef_1 is a multiple of 10 and translation progress is under 90; else 27. Example:
			// 14 % 7 = 0 gives 15; 20 % 7 = 6 and 20 % 10 = 0 give 18 at progress 85. A missing
			// value reads as 0, a multiple of both.
			if(d_2.i == 24)
			{
				// The first three branches clear history before showing their screen; the default
				// screen 27 is shown without clearing.
				helper.screenChanger.clearHistory();
				helper.screenChanger.showScreen(24);
			}
			else if(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("aew", false) && (getSharedPreferences("abcd_2", MODE_PRIVATE).getLong("abcdef_1", 0) % 7) == 0 && !AmazonDevice.isAmazon() && (!"Nokia".equalsIgnoreCase(Build.MANUFACTURER) && !"Nokia".equalsIgnoreCase(Build.BRAND)))
			{
				helper.screenChanger.clearHistory();
				helper.screenChanger.showScreen(15);
			}
			else if((getSharedPreferences("abcd_2", MODE_PRIVATE).getLong("abcdef_1", 0) % 10) == 0 && translation != null && translation.getProgress() < 90)
			{
				helper.screenChanger.clearHistory();
				helper.screenChanger.showScreen(18);
			}
			else
			{
				helper.screenChanger.showScreen(27);
			}
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				// When unlocked, the home button toggles the drawer and consumes the event; when
				// locked by notifyReset it acts as back and still passes the item to the
				// superclass.
				if(drawerLayout.getDrawerLockMode(navigationView) == DrawerLayout.LOCK_MODE_UNLOCKED)
				{
					if(drawerLayout.isDrawerOpen(navigationView))
						drawerLayout.closeDrawer(navigationView);
					else
						drawerLayout.openDrawer(navigationView);

					return true;
				}

				onBackPressed();
				break;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		drawerHelper.syncState();
	}

	@Override
	public final void release()
	{
		// Restores a 4 dp elevation converted to pixels for this display, so at density 2.0 that
		// is 8 px; stop sets it back to 0.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			toolbar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
	}
}
