/*
 * Launch screen that gates entry into the app. It checks the stored locale against the supported
 * language codes, requires the EULA to be accepted, and may request ads consent before starting
 * the main or alternate main activity. A missing EULA acceptance or denied consent shows a dialog
 * tagged "a", whose answer returns through onBooleanResult; a positive answer there records
 * acceptance, requests consent and re-enters continueLaunch. The base context is wrapped with the
 * stored locale so texts on this screen follow the saved language.
 */
package com.drabedex.a6w;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;

import com.drabedex.a6w.application.EulaManager;
import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.prefs2.LanguagePrefs;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.utils.Callback;
import com.drabedex.utils.config.ConfigLoader;
import com.drabedex.utils.system.android.LocaleWrapper;
import com.drabedex.utils.system.android.eula.EulaPrefs;
import com.drabedex.utils.system.android.eula.ads.AdsConsent;
import com.drabedex.utils.system.android.transition.ActivityTransitions;
import com.drabedex.utils.system.android.transition.launcher.BaseLauncherActivity;

public abstract class SplashActivity extends BaseLauncherActivity
{
    @Override
    protected final void continueLaunch()
    {
        // Once selection is done the check is skipped. Example: with language "pt" and country
        // "BR", a code "pt" matches by its two-letter length and "pt_BR" by its ending; if only
        // "pt_PT" is listed, the selector is shown and launchNext is not reached.
        if (!isLanguageSelectionDone())
        {
            String[] codes = SystemHelper.getTextArray(AppResources.Arrays.pcagpffxsTyugjtnipolwVexitz, this);
            String language = LanguagePrefs.getLocale(this).getLanguage();
            String country = LanguagePrefs.getLocale(this).getCountry();

            // the current locale is supported when a code starts with its language and is either language-only or ends with its country
            boolean supported = false;
            for (int i = 0; i < codes.length; i++)
            {
                if (codes[i].startsWith(language) && (codes[i].length() == 2 || codes[i].endsWith(country)))
                {
                    supported = true;
                    break;
                }
            }

            if (!supported)
            {
                showLanguageSelection();
                return;
            }
            onLanguageSupported();
        }
        launchNext();
    }

    @Override
    protected final boolean needsEula()
    {
        new EulaManager();
        return !EulaManager.isAccepted(this);
    }

    @Override
    protected final void launchNext()
    {
        new EulaManager();
        // Without an accepted EULA nothing is started and the no-access dialog is shown instead.
        if (!EulaManager.isAccepted(this))
        {
            showNoAccessDialog();
            return;
        }

        // Zero transitions around the start and finish make the hand-off animation-free; the new
        // intent carries every extra this activity was launched with.
        overridePendingTransition(0, 0);
        Intent intent;

        // The same flag drives usesAltTarget, so both agree on which screen comes next.
        if (AppPreferences.isFeatureEnabled(this))
        {
            intent = new Intent(this, getAltMainClass());
        }
        else
            intent = new Intent(this, getMainClass());

        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected final boolean usesAltTarget()
    {
        return AppPreferences.isFeatureEnabled(SplashActivity.this);
    }

    @Override
    public final void onBooleanResult(boolean b, DialogFragment dialog)
    {
        // The parent handles its own dialogs and throws IllegalArgumentException for ones it does
        // not know; only then is the tag checked here. A result for dialog "a" is handled locally,
        // any other non-empty tag is rethrown, and a null or empty tag is dropped.
        try
        {
            super.onBooleanResult(b, dialog);
        }
        catch (IllegalArgumentException e)
        {
            if ("a".equals(dialog.getTag()))
            {
                if (b)
                {
                    // A positive answer stores the acceptance time under "abo", marks the EULA
                    // accepted and requests ads consent. The callback opens the consent screen
                    // when consent is granted and still needed, and otherwise resumes
                    // continueLaunch.
                    PreferenceManager.getDefaultSharedPreferences(this)
                                     .edit()
                                     .putLong("abo", System.currentTimeMillis())
                                     .commit();
                    EulaManager.setAccepted(this);
                    AdsConsent consent = ConfigLoader.load(this, AdsConsent.class);
                    consent.requestConsent(this, new Callback<Boolean>()
                    {
                        @Override
                        public void accept(Boolean aBoolean)
                        {
                            if(aBoolean && needsAdsConsent())
                            {
                                AdsConsent.launch(SplashActivity.this);
                            }
                            else
                            {
                                continueLaunch();
                            }
                        }
                    });
                }
                else
                {
                    // A negative answer closes the splash with the close transition, so the app is
                    // not entered.
                    finish();
                    ActivityTransitions.applyCloseTransition(this);
                }
            }
            else if (!TextUtils.isEmpty(dialog.getTag()))
            {
                throw e;
            }
        }
    }

    @Override
    protected final boolean needsAdsConsent()
    {
        // Returns false as soon as the first flag is true; otherwise consent is needed unless the
        // second flag is true. For example, false and false gives true, while false and true gives
        // false.
        boolean b = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SystemHelper.getText(AppResources.Strings.klrqmtrCcbwukzabc_Orljv_Oeacheiy, this), false);
        if (b)
            return false;
        else
        {
            b = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SystemHelper.getText(AppResources.Strings.klrqmtrCcbwukzabc_Orljv_Sjwjhib, this), false);
            return !b;
        }
    }

    @Override
    protected final void onConsentDenied()
    {
        showNoAccessDialog();
    }

    @Override
    protected final String getPreferenceKey()
    {
        // The suffix gives this launcher its own key; changing it means values stored under the
        // old key are no longer found.
        return super.getPreferenceKey() + "_23";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate so the content view uses it; the analytics event
        // fires only when the launch intent carries EXTRA_APP_NOT_USED as true.
        setTheme(ThemeManager.getInstance().getTheme(this).getResId());
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.p6w_pfyzqwll);
        if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_APP_NOT_USED", false))
        {
            new AnalyticsTracker();
            AnalyticsTracker.trackEvent("Notification", "App not used");
        }
    }

    private void showNoAccessDialog()
    {
        SimpleAlertDialog dialog =
                SimpleAlertDialog.create(SystemHelper.getText(AppResources.Strings.re_yftyfAew_TvzzhOfUwj, this),
                        SystemHelper.getText(AppResources.Strings.spajsl_mhilhmzwa_pnds, this));
        dialog.negativeText = SystemHelper.getText(AppResources.Strings.re_zyyxab_hwvvxg, this);
        // setCancelable(false) stops back presses from dismissing the dialog, and
        // commitAllowingStateLoss lets it be added even after state was saved. Tag "a" routes its
        // result to onBooleanResult.
        dialog.setCancelable(false);
        dialog.cancelable = true;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        fragmentTransaction.add(dialog, "a");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(LocaleWrapper.wrap(newBase, LanguagePrefs.getLocale(newBase)));
    }

    @Override
    protected final EulaPrefs createEulaHelper()
    {
        return new EulaManager();
    }

    public static boolean consentPending;
}
