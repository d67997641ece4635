package com.google.android.play.core.appupdate;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import app.crash.CrashReporter;

import dialog.AdRequestHolder;

import com.drabedex.a6w.application.ResourceText;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.license.check.LicenseCallback;
import com.drabedex.utils.integrity.SignatureChecker;

/**
 * The app's shared static state and helpers: the current and previous screen ids, the flag set
 * when the user leaves the workout screen, the crash log and the billing and signature checks.
 */
public final class d_2 implements LicenseCallback
{
	/**
	 * Id of the screen shown now, and of the one shown before it.
	 */
	public static int i;
	public static int j;
	/** The chart font (Roboto-Light from the assets), loaded once by the first chart. */
	public static android.graphics.Typeface f;
	/**
	 * Set when the user leaves the app from the workout screen, cleared on the next interaction.
	 */
	public static boolean d;

	/**
	 * Writes a line to the crash log.
	 */
	public static void O(String message)
	{
		CrashReporter.getInstance().log(message);
	}

	/**
	 * Writes a line of the workout run to the crash log.
	 */
	public static void N(String message)
	{
		CrashReporter.getInstance().log(message);
	}

	/**
	 * The text of an asset file, lines joined by newlines; empty when the file cannot be read.
	 */
	public static StringBuilder Q(Context context, String assetName)
	{
		StringBuilder text = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName), "UTF-8")))
		{
			String line;
			while ((line = reader.readLine()) != null)
				text.append(line).append('\n');
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * The licence check allowed: the workout starts without the licence dialog.
	 */
	@Override
	public void onAllow()
	{
		AdRequestHolder.adsEnabled = true;
		AdRequestHolder.trialActive = false;
		AdRequestHolder.showVersion = false;
	}

	/**
	 * The licence was refused. Only "no service" (69), 13 and 2012 leave the app usable as a trial;
	 * any other code blocks it with the generic message.
	 */
	@Override
	public void onFail(int code)
	{
		AdRequestHolder.adsEnabled = true;
		AdRequestHolder.trialActive = true;
		AdRequestHolder.showVersion = false;
		if (code == 69)
			AdRequestHolder.messageId = AppResources.string.julggjress_xbrtbv_rcxwc_pdks;
		else if (code == 13)
			AdRequestHolder.messageId = AppResources.string.julggjress_xbrtbv_scvaid_uhcelzr;
		else if (code == 2012)
			AdRequestHolder.messageId = AppResources.string.julggjress_xbrtbv_epvtv_qdunttbvcn_qiwzqf;
		else
		{
			AdRequestHolder.adsEnabled = false;
			AdRequestHolder.messageId = AppResources.string.julggjress_xbrtbv_bmhd;
		}
	}

	/**
	 * The check could not run: the app is blocked and the dialog shows why, or the code after the
	 * version.
	 */
	@Override
	public void onError(int code)
	{
		AdRequestHolder.adsEnabled = false;
		AdRequestHolder.showVersion = true;
		AdRequestHolder.trialActive = false;
		AdRequestHolder.versionOffset = 0;
		if (code == 15)
			AdRequestHolder.messageId = AppResources.string.tyrmv_qughphz_xrgtiqwnszg;
		else if (code == 6)
			AdRequestHolder.messageId = AppResources.string.tyrmv_rah_tukbmg_talelip;
		else if (code == 1)
			AdRequestHolder.messageId = AppResources.string.tyrmv_mzjpscw_xnrraei_rmat;
		else if (code == 3)
			AdRequestHolder.messageId = AppResources.string.tyrmv_rab_tumtpvcn_smi;
		else
		{
			AdRequestHolder.messageId = AppResources.string.julggjress_xbrtbv_antjvdcg_vhug;
			AdRequestHolder.versionOffset = code;
		}
	}

	/**
	 * The app's public key for billing and licence answers.
	 */
	public static String D(Context context)
	{
		return ResourceText.getText(context);
	}

	/**
	 * The app's signature check: 7 when the package is not signed with the app's own key.
	 */
	public static int I(Context context)
	{
		return SignatureChecker.checkSignature(context);
	}

	/**
	 * The user's country code, upper case: the SIM's country, else the one of the default locale.
	 */
	public static String A(Context context)
	{
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String country = telephony == null ? null : telephony.getSimCountryIso();
		if (TextUtils.isEmpty(country))
			country = Locale.getDefault().getCountry();
		return country.toUpperCase(Locale.US);
	}

	/**
	 * Joins the items' strings with the separator.
	 */
	public static String b0(String separator, Iterable<?> items)
	{
		StringBuilder joined = new StringBuilder();
		for (Object item : items)
		{
			if (joined.length() > 0)
				joined.append(separator);
			joined.append(item);
		}
		return joined.toString();
	}

	/**
	 * Deletes the folder with all it holds.
	 */
	public static void s(java.io.File folder)
	{
		java.io.File[] files = folder.listFiles();
		if (files != null)
			for (java.io.File file : files)
				s(file);
		folder.delete();
	}

	/**
	 * Unzips the stream into the folder; false on any failure.
	 */
	public static boolean w(java.io.InputStream in, java.io.File folder)
	{
		return com.drabedex.a6w.backup.ZipUtils.unzip(in, folder);
	}

	/**
	 * The prompt shown at a workout start in the days before this version expires.
	 */
	public static String B(Context context)
	{
		return context.getString(app.resources2.AppStrings.cx_appExpiration_PleaseDownloadLatestAppVersion);
	}

	/**
	 * Cancels a running data task, if there is one.
	 */
	public static void f0(app.tasks.api.ProgressListener task)
	{
		if (task != null)
			task.cancel();
	}

	/**
	 * The voice data for the locale tag is missing: offers the engine's installer (dialog "bd").
	 */
	public static void Z(String localeTag, androidx.fragment.app.FragmentActivity activity)
	{
		String language = new com.drabedex.utils.system.android.locale.LanguageTag(localeTag).toLocale().getDisplayName();
		showTtsDialog(activity, activity.getString(com.drabedex.a6w.R.string.cx_ttsSelection_informToInstallTtsData).replace("{0}", language), "bd");
	}

	/**
	 * The engine has no voice for the chosen language (dialog "be").
	 */
	public static void W(app.tts2.TtsPreferences preferences, androidx.fragment.app.FragmentActivity activity)
	{
		String language = preferences.getLocale(activity).getDisplayName();
		app.ui.MessageDialog2.newTitledInstance("", activity.getString(com.drabedex.a6w.R.string.cx_ttsSelection_notSupportedTtsLanguage1).replace("{0}", language))
				.show(activity.getSupportFragmentManager(), "be");
	}

	/**
	 * The engine has no language installed: offers the installer (dialog "bf").
	 */
	public static void Y(androidx.fragment.app.FragmentActivity activity)
	{
		showTtsDialog(activity, activity.getString(com.drabedex.a6w.R.string.cx_ttsSelection_noLanguagesInstalled), "bf");
	}

	/**
	 * The voice service can't be reached (no network for an online engine).
	 */
	public static void V(androidx.fragment.app.FragmentActivity activity)
	{
		showTtsDialog(activity, activity.getString(com.drabedex.a6w.R.string.cx_ttsSelection_noLanguagesInstalled), "bf");
	}

	private static void showTtsDialog(androidx.fragment.app.FragmentActivity activity, String message, String tag)
	{
		try
		{
			app.ui.InfoDialog dialog = app.ui.InfoDialog.newInstance("", message);
			dialog.positiveText = activity.getString(com.drabedex.a6w.R.string.cx_ttsSelection_goToDownload);
			dialog.setCancelable(false);
			dialog.show(activity.getSupportFragmentManager(), tag);
		}
		catch (IllegalStateException ignored)
		{
		}
	}

	/**
	 * The guide player's error texts in the language or language_country named by the key. The
	 * player's translations are not bundled with the app, so its English texts stay.
	 */
	public static void a(String localeKey, java.util.HashMap<String, String> texts)
	{
	}
}
