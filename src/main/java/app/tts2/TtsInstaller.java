package app.tts2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.speech.tts.TextToSpeech;

import androidx.fragment.app.FragmentActivity;

public final class TtsInstaller {

	/**
	 * Pico engines without Google TTS send the user to the store instead of the engine's data
	 * installer. Otherwise the install prompt is used, with the system TTS settings screen as the
	 * fallback.
	 */
	public static void startDataInstall(String engine, final FragmentActivity ctx) {
		final String settingsAction = "com.android.settings.TTS_SETTINGS";

		// for the Pico engines, point the user to Google TTS if it is missing
		if ("com.svox.pico".equals(engine) || "com.svox.classic".equals(engine)) {
			PackageManager pm = ctx.getPackageManager();

			// check whether Google TTS is installed
			boolean gtts = false;

			try {
				// Throws NameNotFoundException when the package is absent, leaving gtts false.
				pm.getApplicationInfo("com.google.android.tts", 0);
				gtts = true;
			} catch (Exception e) {
				// ignore
			}

			if (!gtts) {
				// open the store app, falling back to the web page
				try {
					ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
							+ "com.google.android.tts")));
				} catch (ActivityNotFoundException ex) {
					ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.tts")));
				}

				return;
			}
		}

		// try system installer prompt first
		final Intent installIntent = new Intent();
		installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
		installIntent.setPackage(engine);
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Checking resolution first avoids starting an intent no activity handles, since the
		// engine may offer no installer.
		if (ctx.getPackageManager().resolveActivity(installIntent, 0) != null) {
			try {
				ctx.startActivity(installIntent);
			} catch (Exception ne) {
				// fallback: start the system TTS settings
				try {
					final Intent settingsIntent = new Intent();
					settingsIntent.setAction(settingsAction);
					settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startActivity(settingsIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// installer prompt not available: start the system TTS settings
			try {
				final Intent settingsIntent = new Intent();
				settingsIntent.setAction(settingsAction);
				settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(settingsIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
