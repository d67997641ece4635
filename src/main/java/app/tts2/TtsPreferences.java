/*
 * Reads and writes three TTS settings as strings in the default shared preferences: the locale
 * tag, the voice name and the engine. Their keys are fixed in the constructor. Plain getters
 * return an empty string when nothing is stored. The locale getter instead seeds the device
 * default, and the voice getter falls back to the engine's current voice without saving it. Every
 * setter commits synchronously.
 */
package app.tts2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.tts3.BaseTtsWrapper;
import app.tts3.TtsWrapper;

import com.drabedex.utils.system.android.locale.LanguageTag;
import com.drabedex.utils.system.android.locale.LocaleMapper;

import java.util.Locale;

/**
 * Preference keys for settings (based on the default Shared Preferences).
 */
public abstract class TtsPreferences {
	public final String localeKey;
	public final String voiceKey;
	public final String engineKey;

	/**
	 * Literal keys, the same for every instance. None matches a key in DefaultTtsData's table,
	 * which writes to the same default preferences.
	 */
	public TtsPreferences() {
		this.localeKey = "ace";
		this.voiceKey = "aeh";
		this.engineKey = "acd";
	}

	/**
	 * Falls back to the device default locale when no tag is stored, and saves it so later calls
	 * return the same tag. The result is always rebuilt through LanguageTag, even for a stored tag.
	 */
	public final String getLocaleTag(Context context) {
		String tag = PreferenceManager.getDefaultSharedPreferences(context).getString(localeKey, "");
		LanguageTag lang;

		if (TextUtils.isEmpty(tag)) {
			Locale locale = Locale.getDefault();
			lang = new LanguageTag(locale);
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(localeKey, lang.format()).commit();
		} else {
			lang = new LanguageTag(tag);
		}

		return lang.format();
	}

	/**
	 * Calling this may write the default locale tag on first use, through getLocaleTag.
	 */
	public final Locale getLocale(Context context) {
		LanguageTag lang = new LanguageTag(getLocaleTag(context));
		return new LocaleMapper().resolve(lang);
	}

	/**
	 * Below API 21 this returns an empty string at once, since the Voice API needs API 21.
	 */
	public final String getVoiceName(BaseTtsWrapper tts, FragmentActivity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return "";
		}
		String name = PreferenceManager.getDefaultSharedPreferences(activity).getString(voiceKey, "");

		if (TextUtils.isEmpty(name)) {
			try {
				// A wrapper that is not a TtsWrapper, or a null engine, throws here; the catch
				// leaves name as the empty string.
				TextToSpeech engine = ((TtsWrapper) tts).tts;

				if (engine.getVoice() != null) {
					name = engine.getVoice().getName();
				}
			} catch (Throwable t) {
				// ignore
			}
		}

		return name;
	}

	public final String getEngine(FragmentActivity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getString(engineKey, "");
	}

	public final void setEngine(FragmentActivity activity, String engine) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(engineKey, engine).commit();
	}

	public final void setLocale(FragmentActivity activity, String localeTag) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(localeKey, localeTag).commit();
	}

	/**
	 * TargetApi only quiets lint; nothing here checks the running API level.
	 */
	@TargetApi(21)
	public final void setVoiceName(FragmentActivity activity, String voiceName) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(voiceKey, voiceName).commit();
	}
}
