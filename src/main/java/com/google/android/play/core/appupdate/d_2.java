package com.google.android.play.core.appupdate;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import app.crash.CrashReporter;

import com.drabedex.a6w.application.ResourceText;

import com.drabedex.utils.integrity.SignatureChecker;

/**
 * The app's shared static state and helpers: the current and previous screen ids, the flag set
 * when the user leaves the workout screen, the crash log and the billing and signature checks.
 */
public final class d_2
{
	/**
	 * Id of the screen shown now, and of the one shown before it.
	 */
	public static int i;
	public static int j;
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
	 * The app's public key for billing and licence answers.
	 */
	public static String D(Context context)
	{
		return ResourceText.getText(context);
	}

	public static String b0(CharSequence separator, Iterable items)
	{
		return TextUtils.join(separator, items);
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

}
