/*
 * Gates app startup behind a EULA check, an optional ads consent step and a one-time first-run
 * screen, then hands off to the main activity. onCreate asks the subclass's EulaPrefs whether the
 * EULA is settled. If it is not, the helper's dialog is shown and the answer comes back through
 * onBooleanResult. After the EULA step, continueLaunch reads a private preference flag to choose
 * either the first-run activity, setting the flag, or the main or alternate activity. Both launch
 * methods finish this activity and wrap the switch in close and open transitions.
 */
package com.drabedex.utils.system.android.transition.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.view.Window;

import com.drabedex.utils.Callback;
import com.drabedex.utils.config.ConfigLoader;
import com.drabedex.utils.system.android.eula.EulaPrefs;
import com.drabedex.utils.system.android.eula.ads.AdsConsent;
import com.drabedex.utils.system.android.fragment.dialog.OnDialogResultListener;
import com.drabedex.utils.system.android.transition.ActivityTransitions;

public abstract class LauncherActivity extends FragmentActivity
    implements OnDialogResultListener {
    /**
     * These are the private preferences file name and the default key of the first-run flag. Both
     * are static and shared by every instance.
     */
    private static String preferencesName = "launcher";
    private static String preferenceKey   = "b";
    /**
     * Assigned in onCreate from createEulaHelper before any other use.
     */
    protected EulaPrefs eulaHelper;

    // ########################################
    //  Public API
    // ########################################

    public abstract EulaPrefs createEulaHelper();

    /**
     * This flag is separate from the EULA state held by eulaHelper and only records that the
     * first-run screen was started.
     */
    public void continueLaunch() {
        if (!isAccepted()) {
            launchFirstRun();
        } else {
            launchNext();
        }
    }

    // ########################################
    //  Accptd
    // ########################################

    private SharedPreferences getPrefs() {
        return getSharedPreferences(
            preferencesName, Context.MODE_PRIVATE
        );
    }

    protected final boolean isAccepted() {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(getPreferenceKey(), false);
    }

    protected final void markAccepted() {
        // commit() writes synchronously, so the flag is stored before this activity finishes.
        getPrefs().edit().putBoolean(getPreferenceKey(), true).commit();
    }

    /**
     * Subclasses may override this to keep a separate flag in the same preferences file.
     */
    public String getPreferenceKey() {
        return preferenceKey;
    }

    // ########################################
    //  Launching
    // ########################################

    protected final void launchFirstRun() {
        // Marking first means the next continueLaunch goes to launchNext, so the first-run
        // activity is started only once while the flag persists.
        markAccepted();
        finish();
        ActivityTransitions.applyCloseTransition(this);
        startActivity(new Intent(this, getFirstRunClass()));
        ActivityTransitions.applyOpenTransition(this);
    }

    public void launchNext() {
        finish();
        ActivityTransitions.applyCloseTransition(this);
        Intent i;
        if (usesAltTarget()) {
            i = new Intent(this, getAltMainClass());
        } else {
            i = new Intent(this, getMainClass());
        }
        // Copies the extras of the intent that started this activity onto the target intent.
        i.putExtras(getIntent());
        startActivity(i);
        ActivityTransitions.applyOpenTransition(this);
    }

    // ############################
    //   onDialogResult
    // ############################

    @Override
    public void onBooleanResult(boolean isOK, DialogFragment dialog) {
        // Only the dialog tagged launcher_a is handled here, and any other tag throws.
        if (!"launcher_a".equals(dialog.getTag())) {
            throw new IllegalArgumentException(
                "Activity " + getClass().toString() + " must implement OnDialogResultListener for tag " + dialog.getTag()
            );
        }
        // A negative answer does nothing and leaves this activity open.
        if (isOK) {
            if (!needsEula()) {
                // When needsEula is false, an OK answer only reaches the onConsentDenied hook and
                // does not launch anything.
                onConsentDenied();
            } else if (needsAdsConsent()) {
                AdsConsent con = ConfigLoader.loadSetup(this, AdsConsent.class);
                con.requestConsent(this, new Callback<Boolean>() {
                    @Override
                    public void accept(Boolean isDone) {
                        if (isDone) {
                            AdsConsent.launch(LauncherActivity.this);
                        } else {
                            continueLaunch();
                        }
                    }
                });
            } else {
                continueLaunch();
            }
        }
    }

    @Override
    public final void onButtonResult(int buttonId, DialogFragment dialog) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the EULA screen
        if (requestCode == 201) {
            // RESULT_OK (-1) runs continueLaunch and then still reaches finish(), because only -2
            // takes the other branch.
            if (resultCode == Activity.RESULT_OK) {
                continueLaunch();
            }
            if (resultCode == -2) {
                onEulaDenied();
            } else {
                finish();
            }
        }
    }

    public void onEulaDenied() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature must come before any content is set, so it runs before super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        eulaHelper = createEulaHelper();
        // Launching proceeds when the EULA is either accepted or not needed. Otherwise the
        // helper's dialog is shown instead.
        if (eulaHelper.isAccepted(this) || !needsEula()) {

            // A true consent result hands off to AdsConsent.launch, and false goes on to
            // continueLaunch.
            if (needsAdsConsent()) {
                AdsConsent con = ConfigLoader.loadSetup(this, AdsConsent.class);
                con.requestConsent(this, new Callback<Boolean>() {
                    @Override
                    public void accept(Boolean isDone) {
                        if (isDone) {
                            AdsConsent.launch(LauncherActivity.this);
                        } else {
                            continueLaunch();
                        }
                    }
                });
            } else {
                continueLaunch();
            }

        } else {
            eulaHelper.showDialog(this);
        }
    }

    public abstract Class<?> getMainClass();
    public abstract Class<?> getAltMainClass();
    public abstract Class<?> getFirstRunClass();

    /**
     * These switches can be overridden. By default a EULA and ads consent are required and the
     * main class is the target.
     */
    public boolean needsEula() {
        return true;
    }
    public boolean usesAltTarget() {
        return false;
    }
    public boolean needsAdsConsent() {
        return true;
    }

    /**
     * No-op hook, called from onBooleanResult when an OK answer arrives while needsEula is false.
     */
    public void onConsentDenied() {
    }
}
