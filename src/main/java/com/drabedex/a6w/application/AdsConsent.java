/*
 * Supplies the texts for the base class's ads consent screen, each resolved from a string key
 * against the passed context. Every method is final, so subclasses can't change these texts.
 */
package com.drabedex.a6w.application;

import app.res.StringResolver;

import android.content.Context;

import app.res.ids.StringKeys;

public abstract class AdsConsent extends com.drabedex.utils.system.android.eula.ads.AdsConsent
{
    @Override
    public final String getTitle(Context context) {
        return StringResolver.resolve(StringKeys.lk_ulfCpnpccs_bqcyy, context);
    }

    @Override
    public final String getText(Context context) {
        String privacyPolicyDesc = StringResolver.resolve(StringKeys.lk_ulfCpnpccs_kwwgyhbMfjn, context);
        String adsInfo = StringResolver.resolve(StringKeys.lk_ulfCpnpccs_kwwgyhb_lftPpd, context);
        // The body joins two separately resolved strings, the privacy description followed by the
        // ads info, with a single newline between them.
        return privacyPolicyDesc + "\n" + adsInfo;
    }

    @Override
    public final String getPrivacyPolicyHtml(Context context) {
        // The resolved string is returned as is, with no joining or change.
        return StringResolver.resolve(StringKeys.j6q_iqx_cllhdxb_yecpigj_pljxbi, context);
    }

    @Override
    public final String getContinueButtonText(Context context) {
        return StringResolver.resolve(StringKeys.lk_ulfCpnpccs_jbwCihbvsveWgigAla, context);
    }

    @Override
    public final String getDeclineButtonText(Context context) {
        return StringResolver.resolve(StringKeys.lk_ulfCpnpccs_jbwCbykxWiaqPgnOnnnem, context);
    }
}
