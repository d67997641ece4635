/*
 * Resolves a fixed table of short string keys to localized text when constructed, and hands those
 * values out through the default shared preferences. getTtsData checks the preferences first and
 * copies the table's value in only when a key is absent there, so whatever is stored under that
 * key later wins over the table. getTtsDataAll applies getTtsData to each key of an array in
 * order. Construction makes one StringResolver call per entry, however few keys are later read.
 */
package app.tts2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.res.ids.StringKeys;

import app.res.StringResolver;

import app.util.StringFormat;

import java.util.HashMap;

/**
 * Default TTS data, copied into the default shared preferences on first access.
 */
public abstract class DefaultTtsData {
	/**
	 * Public and mutable; getTtsData consults it at call time, so an entry added or replaced here
	 * before a key's first read becomes that key's seeded value.
	 */
	public HashMap<String, String> defaultData;
	/**
	 * Assigned at the end of the constructor; getTtsData uses it for the presence check and the
	 * seeding write.
	 */
	public SharedPreferences preferences;

	/**
	 * Every value is resolved once here with ctx, so the table keeps the text as it resolved at
	 * construction time. A key already seeded in the preferences is not rewritten when the table
	 * changes.
	 */
	public DefaultTtsData(Context ctx) {
		// Keys below must stay distinct: a second put under the same key would silently replace
		// the first value.
		defaultData = new HashMap<String, String>();

		// Each key here is the preference name getTtsData writes and reads. A caller passing a key
		// that is neither put into this map nor already stored gets IllegalArgumentException.
		defaultData.put("abw", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorOeWwztbon_qjgVxjjd, ctx));
		defaultData.put("abx", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdWnbswdg_xmsVblrc, ctx));
		defaultData.put("f", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorCxmtm_qyzVnqve, ctx));
		defaultData.put("g", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_wfsqCnbvm_mrzViyzf, ctx));
		defaultData.put("h", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_kjrprEwozkrfy_lrkVaist, ctx));
		defaultData.put("i", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsEhmzlvmy_qjgVxjjd, ctx));
		defaultData.put("j", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_yiiobEwozkrfy_lrkVaist, ctx));
		defaultData.put("k", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_kpuorwEhmzlvmy_qjgVxjjd, ctx));
		defaultData.put("l", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_kjfqfEwozkrfy_lrkVaist, ctx));
		defaultData.put("m", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xjxqfEwozkrfy_lrkVaist, ctx));
		defaultData.put("n", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_jyeoaxroEvm_xynVfmub, ctx));
		defaultData.put("p", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdSdbqm_qyzVnqve, ctx));
		defaultData.put("aao", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorOeCgkur_xmsVblrc, ctx));
		defaultData.put("gg", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdCxmtm_qyzVnqve, ctx));
		defaultData.put("r", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_kjrprSdbqm_qyzVnqve, ctx));
		defaultData.put("s", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsSozqn_xynVfmub, ctx));
		defaultData.put("t", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_yiiobSdbqm_qyzVnqve, ctx));
		defaultData.put("aa", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_hiaket_nmnVnfom, ctx));

		// miscellaneous TTS data:

		defaultData.put("acc", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_1, ctx));
		defaultData.put("aag", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_2, ctx));
		defaultData.put("aah", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_3, ctx));
		defaultData.put("aai", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_4, ctx));
		defaultData.put("aaj", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_5, ctx));

		defaultData.put("acu", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_1, ctx));
		defaultData.put("acw", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_2, ctx));
		defaultData.put("acx", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_3, ctx));
		defaultData.put("acy", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_4, ctx));
		defaultData.put("acz", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_5, ctx));
		defaultData.put("ada", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_6, ctx));

		defaultData.put("adb", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_1, ctx));
		defaultData.put("adc", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_2, ctx));
		defaultData.put("add", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_3, ctx));
		defaultData.put("ade", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_4, ctx));
		defaultData.put("adf", StringResolver.resolve(StringKeys.nkylkvxfDbqrqsxbrbh_mk2_5, ctx));

		defaultData.put("adg", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_1, ctx));
		defaultData.put("adh", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_2, ctx));
		defaultData.put("adi", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_3, ctx));
		defaultData.put("adj", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_4, ctx));
		defaultData.put("adk", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_5, ctx));

		defaultData.put("adl", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_1, ctx));
		defaultData.put("adm", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_2, ctx));
		defaultData.put("adn", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_3, ctx));
		defaultData.put("ado", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_4, ctx));

		defaultData.put("adp", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_1, ctx));
		defaultData.put("adr", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_2, ctx));
		defaultData.put("ads", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_3, ctx));
		defaultData.put("adt", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_4, ctx));
		defaultData.put("adu", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_5, ctx));
		defaultData.put("adw", StringResolver.resolve(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_6, ctx));
		defaultData.put("adx", StringResolver.resolve(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_7, ctx));
		defaultData.put("ady", StringResolver.resolve(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_8, ctx));

		defaultData.put("adz", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_1, ctx));
		defaultData.put("aea", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_2, ctx));
		defaultData.put("aeb", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_3, ctx));
		defaultData.put("aec", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_4, ctx));

		// getTtsData writes through this handle but reads back through getDefaultSharedPreferences
		// of its own Context argument; both are the package's default preferences.
		preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	/**
	 * Get TTS data for a key, storing the default value first if the key is not
	 * yet in the preferences.
	 * 
	 * @param ctx
	 *            context
	 * @param key
	 *            data key
	 * @return the stored data, or an empty string if none is found
	 * @throws IllegalArgumentException
	 *             if the key has no default data
	 */
	public final String getTtsData(Context ctx, String key) {
		// Load fixed data
		if (!preferences.contains(key)) {
			// On the first call for a key such as "abw", the key is not yet stored but is in the
			// table, so its value is committed and then read back. Every later call skips this
			// block and returns whatever is stored. commit writes synchronously, so the read below
			// already sees the value.
			if (defaultData.containsKey(key)) {
				// load fixed data for key:
				preferences.edit().putString(key, defaultData.get(key)).commit();
			} else {
				// A key unknown to both the preferences and the table is reported as a caller
				// error instead of being returned as an empty string.
				throw new IllegalArgumentException(StringFormat.concat("Missing default tts data for key: ", key));
			}
		}

		// return stored data:
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, "");
	}

	/**
	 * Wrapper for getting tts data for several keys
	 * 
	 * @param activity
	 *            The associated activity
	 * @param keys
	 *            the keys to look up
	 * @return the data for each key, in the order of the keys
	 */
	public final String[] getTtsDataAll(FragmentActivity activity, String[] keys) {
		// Sized to keys, so an empty array yields an empty result, and results line up index by
		// index with keys.
		final String[] data = new String[keys.length];

		for (int i = 0, len = keys.length; i < len; i++) {
			// Each call may commit a preference write. An unknown key throws out of the loop, and
			// the entries already filled are lost with the array.
			data[i] = getTtsData(activity, keys[i]);
		}

		return data;
	}
}
