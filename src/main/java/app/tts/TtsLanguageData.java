/*
 * Provides the title, duration, key and type for one numbered spoken-language setting. The title
 * is a string stored in default shared preferences under the key that getKey() derives from
 * position. On the first read, when nothing is stored, a default is looked up in a table of
 * resolved strings, written, and then read back. The duration comes from one of two settings
 * sources, picked by the same legacy flag that the constructor uses to choose songKey.
 */
package app.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.res.ids.StringKeys;

import app.util.StringFormat;

import java.util.HashMap;

import app.prefs.AudioPrefs;
import app.res.StringResolver;
import speech2.TimingSettings;
import app.prefs2.IntPrefs;

/**
 * Each value of the inherited position field selects its own preference key, so instances with
 * different positions store separate titles.
 */
public final class TtsLanguageData extends IndexedSetting {
    @Override
    public final String getTitle(FragmentActivity activity) {
        // The whole table of defaults is rebuilt and every string resolved on each call, though
        // only the entry for this setting's key is used.
        HashMap<String, String> DEFAULT_CODES = new HashMap<>();
        // Keys map to string resources resolved against the activity; of these, only the entries h
        // through m are reachable from getKey().
        DEFAULT_CODES.put("abw", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorOeWwztbon_qjgVxjjd, activity));
        DEFAULT_CODES.put("abx", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdWnbswdg_xmsVblrc, activity));
        DEFAULT_CODES.put("f", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorCxmtm_qyzVnqve, activity));
        DEFAULT_CODES.put("g", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_wfsqCnbvm_mrzViyzf, activity));
        DEFAULT_CODES.put("h", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_kjrprEwozkrfy_lrkVaist, activity));
        DEFAULT_CODES.put("i", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsEhmzlvmy_qjgVxjjd, activity));
        DEFAULT_CODES.put("j", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_yiiobEwozkrfy_lrkVaist, activity));
        DEFAULT_CODES.put("k", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_kpuorwEhmzlvmy_qjgVxjjd, activity));
        DEFAULT_CODES.put("l", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_kjfqfEwozkrfy_lrkVaist, activity));
        DEFAULT_CODES.put("m", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xjxqfEwozkrfy_lrkVaist, activity));
        DEFAULT_CODES.put("n", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_jyeoaxroEvm_xynVfmub, activity));
        DEFAULT_CODES.put("p", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdSdbqm_qyzVnqve, activity));
        DEFAULT_CODES.put("aao", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorOeCgkur_xmsVblrc, activity));
        DEFAULT_CODES.put("gg", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdCxmtm_qyzVnqve, activity));
        DEFAULT_CODES.put("r", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_kjrprSdbqm_qyzVnqve, activity));
        DEFAULT_CODES.put("s", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsSozqn_xynVfmub, activity));
        DEFAULT_CODES.put("t", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_yiiobSdbqm_qyzVnqve, activity));
        DEFAULT_CODES.put("aa", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_hiaket_nmnVnfom, activity));
        DEFAULT_CODES.put("acc", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_1, activity));
        DEFAULT_CODES.put("aag", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_2, activity));
        DEFAULT_CODES.put("aah", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_3, activity));
        DEFAULT_CODES.put("aai", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_4, activity));
        DEFAULT_CODES.put("aaj", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_5, activity));
        DEFAULT_CODES.put("acu", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_1, activity));
        DEFAULT_CODES.put("acw", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_2, activity));
        DEFAULT_CODES.put("acx", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_3, activity));
        DEFAULT_CODES.put("acy", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_4, activity));
        DEFAULT_CODES.put("acz", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_5, activity));
        DEFAULT_CODES.put("ada", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_6, activity));
        DEFAULT_CODES.put("adb", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_1, activity));
        DEFAULT_CODES.put("adc", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_2, activity));
        DEFAULT_CODES.put("add", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_3, activity));
        DEFAULT_CODES.put("ade", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_4, activity));
        DEFAULT_CODES.put("adf", StringResolver.resolve(StringKeys.nkylkvxfDbqrqsxbrbh_mk2_5, activity));
        DEFAULT_CODES.put("adg", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_1, activity));
        DEFAULT_CODES.put("adh", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_2, activity));
        DEFAULT_CODES.put("adi", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_3, activity));
        DEFAULT_CODES.put("adj", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_4, activity));
        DEFAULT_CODES.put("adk", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_5, activity));
        DEFAULT_CODES.put("adl", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_1, activity));
        DEFAULT_CODES.put("adm", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_2, activity));
        DEFAULT_CODES.put("adn", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_3, activity));
        DEFAULT_CODES.put("ado", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_4, activity));
        DEFAULT_CODES.put("adp", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_1, activity));
        DEFAULT_CODES.put("adr", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_2, activity));
        DEFAULT_CODES.put("ads", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_3, activity));
        DEFAULT_CODES.put("adt", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_4, activity));
        DEFAULT_CODES.put("adu", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_5, activity));
        DEFAULT_CODES.put("adw", StringResolver.resolve(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_6, activity));
        DEFAULT_CODES.put("adx", StringResolver.resolve(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_7, activity));
        DEFAULT_CODES.put("ady", StringResolver.resolve(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_8, activity));
        DEFAULT_CODES.put("adz", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_1, activity));
        DEFAULT_CODES.put("aea", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_2, activity));
        DEFAULT_CODES.put("aeb", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_3, activity));
        DEFAULT_CODES.put("aec", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_4, activity));

        final SharedPreferences thisSharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The key is computed once and used for the check, the write and the read, so all three
        // refer to the same entry.
        final String key = getKey();

        // A value already stored, even one set elsewhere, wins over the default; the default is
        // written only when the key is absent.
        if (!thisSharedPrefs.contains(key)) {
            // getKey() only yields h, i, j, k, l or m, and all of them are in the table, so this
            // throw is reached only if the table or getKey() changes.
            if (!DEFAULT_CODES.containsKey(key)) {
                throw new IllegalArgumentException(StringFormat.concat("Missing default tts data for key: ", key));
            }
            // commit() saves synchronously, so the read below sees the new value.
            thisSharedPrefs.edit()
                    .putString(key, DEFAULT_CODES.get(key))
                    .commit();
        }
        // The value is read back from preferences rather than from the table, so a stored value
        // and a newly written default are returned the same way.
        return PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(key, "");
    }

    @Override
    public final int getType() {
        // Returns a fixed type number for every instance of this setting.
        return 17;
    }

    @Override
    public final long getDuration(Context context) {
        // When the legacy flag is unset, the series value at position comes from TimingSettings;
        // otherwise it comes from IntPrefs, and both are read with the same position index.
        return (AudioPrefs.isLegacyFlagUnset(context)
                ? TimingSettings.getInstance(context)
                : IntPrefs.getInstance(context)).getSeriesAt(position);
    }

    public TtsLanguageData(int number, Context context) {
        super(number);
        // getKey() runs after super(number), so it reads position as the superclass left it; with
        // the legacy flag set, every instance shares the fixed key aba instead of its own.
        this.songKey = AudioPrefs.isLegacyFlagUnset(context)
                ? getKey()
                : "aba";
    }

    /**
     * Maps position to a one-letter preference key, with 1 giving h through 5 giving l; for
     * example, position 3 gives j.
     */
    public final String getKey() {
        switch (position) {
            case 1: return "h";
            case 2: return "i";
            case 3: return "j";
            case 4: return "k";
            case 5: return "l";
            // Any other position, such as 0, 6 or a negative number, falls back to m, so
            // out-of-range positions share one key and one stored title.
            default: return "m";
        }
    }
}
