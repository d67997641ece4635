/*
 * Adapts the generic language selector to this app. It takes language names and codes from app
 * resources, reports the stored locale as the current choice, saves the user's pick and applies
 * the app theme and status bar color. Whether the selector continues to its target follows the
 * same feature flag that SplashActivity uses to choose its alternate main screen.
 */
package com.drabedex.a6w;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import android.view.Window;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.prefs2.LanguagePrefs;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.utils.system.android.transition.ActivityTransitions;
import com.drabedex.utils.dialog.LanguageSelectorActivity;

public abstract class LocalizedActivity extends LanguageSelectorActivity {
    @Override
    protected final String[] getLanguageNames() {
        return SystemHelper.getTextArray(AppResources.Arrays.pcagpffxsTyugjtnipolw, this);
    }
    
    @Override
    protected final String[] getLanguageCodes() {
        return SystemHelper.getTextArray(AppResources.Arrays.pcagpffxsTyugjtnipolwVexitz, this);
    }
    
    @Override
    protected final String getSelectedCode() {
        return LanguagePrefs.getLocale(this).getLanguage();
    }
    
    @Override
    protected final String getSelectedRegion() {
        return LanguagePrefs.getLocale(this).getCountry();
    }
    
    @Override
    protected final void onGoButtonClicked() {
        // commit writes synchronously, so the new code under "aac" is stored before the text cache
        // is cleared and later lookups load in the chosen language.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("aac", this.getSelectedLanguage()).commit();
        SystemHelper.resetCache();
    }
    
    @Override
    protected final void onAfterExit() {
        ActivityTransitions.applyOpenTransition(this);
    }
    
    @Override
    protected final boolean shouldGoToTarget() {
        return AppPreferences.isFeatureEnabled(this);
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        // Theme and showToolbar are set before super.onCreate so the parent builds its views with
        // them; on API 21 and later the window flags are changed so the status bar takes the color
        // set here.
        this.setTheme(ThemeManager.getInstance().getTheme(this).getResId());
        this.showToolbar = true;
        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = this.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.setStatusBarColor(this.getResources().getColor(AppResources.Colors.p6w_wyefihiuk));
        }
        super.onCreate(bundle);
        this.getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(this, AppResources.Drawables.p6w_ehxucciuk_jnrrgpszrp));
        this.setTitle(SystemHelper.getText(AppResources.Strings.re_qiyxubvz_tgxyxjarmtrLocnotxm, this));
        this.languageList.setTheme(ThemeManager.getInstance().getTheme(this));
        this.languageList.setUpdatedLanguageCodes(new String[] { "cs", "et", "ja", "ko", "ru" });
    }
}
