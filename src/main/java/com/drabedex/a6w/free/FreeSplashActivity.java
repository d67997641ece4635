/*
 * Splash screen for the free build: it gives its base splash the phone, tablet and first-run
 * activity classes, and holds a billing manager while it is in the foreground. When the base
 * reports a denied EULA, it opens IapActivity for a result under request code 1235. A result of 1
 * moves on through launchNext; any other result asks for ads consent, which either opens the
 * consent screen or calls proceed. On create, and only when ads consent is needed, it passes a
 * one-entry map that sets "pro_optional" to 0, then waits on a task before making one follow-up
 * call.
 */
package com.drabedex.a6w.free;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;

import com.drabedex.android.billing.core.BillingManager;
import com.drabedex.android.billing.core.BillingProvider;
import com.drabedex.a6w.application.ResourceText;
import com.drabedex.a6w.billing.BillingHandler;
import com.drabedex.utils.Callback;
import com.drabedex.utils.config.ConfigLoader;
import com.drabedex.utils.system.android.eula.ads.AdsConsent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.d.a_2;
import com.google.firebase.d.e;

import java.util.HashMap;
import java.util.Map;

public class FreeSplashActivity extends com.drabedex.a6w.SplashActivity implements BillingProvider
{
    /**
     * Created in onResume and destroyed and cleared in onPause, so it is null before the first
     * resume and while paused; getBillingManager returns null in those windows.
     */
    private BillingManager billingManager;

    @Override
    protected final Class<?> getMainClass()
    {
        return MainActivity.class;
    }

    @Override
    protected final Class<?> getAltMainClass()
    {
        return TabletActivity.class;
    }

    @Override
    protected final Class<?> getFirstRunClass()
    {
        return LauncherActivity.class;
    }

    @Override
    protected final void onEulaDenied()
    {
        // Request code 1235 must match the check in onActivityResult, or the result is never
        // handled.
        startActivityForResult(new Intent(this, IapActivity.class), 1235);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1235)
        {
            // Only a result code of exactly 1 skips the consent step; every other code, including
            // a cancel, goes on to ask for ads consent.
            if (resultCode == 1)
                launchNext();
            else
            {
                AdsConsent adsConsent = ConfigLoader.load(this, AdsConsent.class);

                adsConsent.requestConsent(this, new Callback<Boolean>()
                {
                    @Override
                    public void accept(Boolean result)
                    {
                        // A true result opens the consent screen; false carries on with the normal
                        // launch through proceed.
                        if (result)
                            AdsConsent.launch(FreeSplashActivity.this);
                        else
                            proceed();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing in this block runs when ads consent is not needed.
        if (needsAdsConsent()) {
            final a_2 remoteConfig = a_2.a();
            remoteConfig.a(new e.a_2().a());

            // Capacity 1 fits the single default entry.
            final Map<String, Object> defaultMap = new HashMap<>(1);
            defaultMap.put("pro_optional", 0);
            remoteConfig.a(defaultMap);

            remoteConfig.d().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // The follow-up call is made only when the task succeeds; a failed task is
                    // ignored.
                    if (task.isSuccessful())
                        remoteConfig.b();
                }
            });
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // The null check covers a pause that comes before any resume has built a manager.
        if (this.billingManager != null)
            this.billingManager.destroy();

        this.billingManager = null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        ResourceText rest = new ResourceText();
        // A new manager is built on every resume, paired with the destroy in onPause, using the
        // billing key from ResourceText.
        this.billingManager = new BillingManager(this, rest.getBillingKey(this), new BillingHandler(this));
    }

    @Override
    public final BillingManager getBillingManager()
    {
        return this.billingManager;
    }
}
