/*
 * Supplies the text and the result handling for a choice dialog. Each label getter looks up a
 * string resource through SystemHelper against the host activity. onResult picks one of two
 * actions: a positive result runs the license check, and any other result opens a web address with
 * the system VIEW intent. Every lookup uses getActivity(), so these methods belong to the time the
 * fragment is attached.
 */
package com.drabedex.a6w.fragment.dialogs;

import android.content.Intent;
import android.net.Uri;

import com.drabedex.a6w.fragment.license.LicenseChecker;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.misc.VigenereCipher;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.dialog.ChoiceDialogFragment;

public final class AboutFragment extends ChoiceDialogFragment {
    public static AboutFragment create2() {
        return new AboutFragment();
    }

    @Override
    protected final String getMessage(int messageId) {
        return SystemHelper.getText(messageId, getActivity());
    }

    @Override
    protected final void onResult(boolean ok) {
        // A positive choice hands control to the license check and returns, so the browser intent
        // below runs only for a negative result.
        if (ok) {
            new LicenseChecker();
            LicenseChecker.checkLicense(getActivity());
            return;
        }
        // The URI is the cipher's output for the fixed text with this app's package name appended
        // straight after it, so the address differs per installed package.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new VigenereCipher("http://www.vendor.example").encode("omme://iwnkgt.nnarqwp.vhb/depwelu?gq=") + getActivity().getPackageName())));
    }

    @Override
    public final String getRateLabel() {
        return SystemHelper.getText(Strings.julggjress_xbrtbv_tgxqi_oewEkiwe, getActivity());
    }

    @Override
    public final String getMoreAppsLabel() {
        return SystemHelper.getText(Strings.julggjress_xbrtbv_tgxqi, getActivity());
    }

    @Override
    public final String getSupportLabel() {
        return SystemHelper.getText(Strings.julggjress_xbrtbv_tgxqi_jtycyzknipolFfmxss, getActivity());
    }

    @Override
    public final String getOkLabel() {
        return SystemHelper.getText(Strings.gltpc_fghivh, getActivity());
    }

    @Override
    public final String getCancelLabel() {
        return SystemHelper.getText(Strings.qby_fzxfcc, getActivity());
    }

    @Override
    public final String getFeedbackLabel() {
        return SystemHelper.getText(Strings.ahtcv_fghivh, getActivity());
    }

    @Override
    public final String getCloseLabel() {
        return SystemHelper.getText(Strings.fbir_gyfhdu, getActivity());
    }
}
