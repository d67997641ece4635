/*
 * Shows the text-to-speech setup alerts: missing voice data, an unsupported language, and two
 * variants for when no TTS languages are installed. Each method builds its message from localized
 * templates, puts a locale display name in place of the {0} placeholder where needed, sets button
 * labels, and shows the dialog on the activity's support fragment manager under a short tag. Only
 * the unsupported-language notice uses MessageDialog2. The others use SimpleAlertDialog with an
 * empty title and setCancelable(false), which blocks back-press and outside-touch dismissal.
 */
package com.drabedex.a6w.fragment.dialogs.tts;

import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.drabedex.a6w.fragment.dialogs.MessageDialog2;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.LanguagePrefs;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.task.countdown.speech.TtsPrefs;
import com.drabedex.utils.system.android.locale.LanguageTag;

public final class TtsDialogs {
    public static void showMissingTtsData(String language, FragmentActivity activity) {
        // The tag becomes a Locale, and that locale's display name in the device's default
        // language fills {0}.
        String languageName = new LanguageTag(language).toLocale().getDisplayName();
        SimpleAlertDialog simpleAlertDialog = SimpleAlertDialog.create("", activity.getString(Strings.cx_ttsSelection_informToInstallTtsData).replace("{0}", languageName));
        simpleAlertDialog.negativeText = activity.getString(Strings.cx_ttsSelection_goToDownload);
        simpleAlertDialog.setCancelable(false);
        simpleAlertDialog.show(activity.getSupportFragmentManager(), "bd");
    }

    public static void showUnsupportedLanguage(TtsPrefs ttsPrefs, FragmentActivity activity) {
        // Only the first template is shown when both the app locale and the TTS locale have
        // non-empty language codes that match, for example both "fr". In any other case, including
        // an empty code on either side, a second template naming the TTS locale is added after a
        // blank line.
        MessageDialog2.newTitledMessage("", (!TextUtils.isEmpty(LanguagePrefs.getLocale(activity).getLanguage()) && !TextUtils.isEmpty(ttsPrefs.getLocale(activity).getLanguage()) && LanguagePrefs.getLocale(activity).getLanguage().equals(ttsPrefs.getLocale(activity).getLanguage())) ? activity.getString(Strings.cx_ttsSelection_notSupportedTtsLanguage1).replace("{0}", LanguagePrefs.getLocale(activity).getDisplayName()) : activity.getString(Strings.cx_ttsSelection_notSupportedTtsLanguage1).replace("{0}", LanguagePrefs.getLocale(activity).getDisplayName()) + "\n\n" + activity.getString(Strings.cx_ttsSelection_notSupportedTtsLanguage2).replace("{0}", ttsPrefs.getLocale(activity).getDisplayName())).show(activity.getSupportFragmentManager(), "be");
    }

    public static void showNoLanguagesInstalled(FragmentActivity activity) {
        // The no-languages text and a second resource string are joined by a blank line. This is
        // the only variant with a neutral button, shown before its label is set.
        SimpleAlertDialog simpleAlertDialog = SimpleAlertDialog.create("", activity.getString(Strings.cx_ttsSelection_noLanguagesInstalled) + "\n\n" + SystemHelper.getText(Strings.p6w_YtyCocCbteorTvBciuwIbuv, activity));
        simpleAlertDialog.negativeText = activity.getString(Strings.cx_ttsSelection_goToDownload);
        simpleAlertDialog.positiveText = SystemHelper.getText(Strings.fbir_gyfhdu, activity);
        simpleAlertDialog.showNeutralButton();
        simpleAlertDialog.neutralText = SystemHelper.getText(Strings.p6w_CmezutTiBvmch, activity);
        simpleAlertDialog.setCancelable(false);
        simpleAlertDialog.show(activity.getSupportFragmentManager(), "bf");
    }

    /**
     * Works like showNoLanguagesInstalled but without the extra text and the neutral button. It
     * reuses the tag "bf", so both variants share one fragment tag.
     */
    public static void showNoLanguagesNoDownload(FragmentActivity activity) {
        SimpleAlertDialog simpleAlertDialog = SimpleAlertDialog.create("", activity.getString(Strings.cx_ttsSelection_noLanguagesInstalled));
        simpleAlertDialog.negativeText = activity.getString(Strings.cx_ttsSelection_goToDownload);
        simpleAlertDialog.positiveText = SystemHelper.getText(Strings.fbir_gyfhdu, activity);
        simpleAlertDialog.setCancelable(false);
        simpleAlertDialog.show(activity.getSupportFragmentManager(), "bf");
    }
}
