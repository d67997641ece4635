/*
 * Shows the ads consent screen, filling title, text, privacy policy and button labels from the
 * AdsConsent that AdsConsentConfigs.getConfig returns. Continue stores true under the
 * ads_personalization preference and finishes with RESULT_OK. The second button appears only when
 * the decline text is non-empty; it stores false and finishes with result -2. ConsentViews looks
 * the views up once after the layout is set, and onCreate then wires them.
 */
package com.drabedex.utils.system.android.eula.ads;

import res.Ids;
import resources.Layouts;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.consent.AdsConsentConfigs;

public class AdsConsentActivity extends AppCompatActivity {
    public ConsentViews views;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.cx_ads_consent_activity);
        // Must come after setContentView, because ConsentViews looks its views up in the layout
        // already set on the activity.
        views = new ConsentViews(this);

        final AdsConsent adsConsent = (AdsConsent) AdsConsentConfigs.getConfig(this);

        views.continueButton.setText(adsConsent.getContinueButtonText(this));
        views.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply updates the preference in memory at once and writes to disk in the
                // background, so finish does not wait for the write.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                  .putBoolean("ads_personalization", true).apply();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        String declineButtonText = adsConsent.getDeclineButtonText(this);

        // Null or empty text hides the button with GONE, which also frees its space; NoAdsConsent
        // returns null here, so with it this button never shows.
        if (!TextUtils.isEmpty(declineButtonText)) {
            views.buyProButton.setVisibility(View.VISIBLE);
            views.buyProButton.setText(declineButtonText);
            views.buyProButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                      .putBoolean("ads_personalization", false).apply();
                    // -2 is the result code that the caller of AdsConsent.launch receives for the
                    // buy-pro choice.
                    setResult(-2);
                    finish();
                }
            });
        } else {
            views.buyProButton.setVisibility(View.GONE);
        }


        views.titleView.setText(adsConsent.getTitle(this));
        views.textView.setText(adsConsent.getText(this));

        // fromHtml turns the policy markup into styled text, and LinkMovementMethod below lets its
        // links respond to taps.
        Spanned htmlPrivacyPolicy = Html.fromHtml(adsConsent.getPrivacyPolicyHtml(this));

        views.privacyPolicyView.setText(htmlPrivacyPolicy);
        views.privacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Filled once from the activity's current layout; a field stays null for any id the layout
     * lacks.
     */
    public final class ConsentViews {
        public TextView titleView, textView, privacyPolicyView;
        public Button continueButton, buyProButton;

        public ConsentViews(Activity object) {
            titleView = (TextView) object.findViewById(Ids.cx_ads_consent_activity_title);
            textView = (TextView) object.findViewById(Ids.cx_ads_consent_activity_text);
            privacyPolicyView = (TextView) object.findViewById(Ids.cx_ads_consent_activity_private_policy);
            LinearLayout buttonsContainer = (LinearLayout) object.findViewById(Ids.cx_ads_consent_activity_buttons);
            continueButton = (Button) object.findViewById(Ids.cx_ads_consent_activity_button_continue_with_ads);
            buyProButton = (Button) object.findViewById(Ids.cx_ads_consent_activity_button_buy_pro);
        }
    }
}
