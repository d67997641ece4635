/*
 * Resets and seeds app preferences. clearAppData deletes the sound files from internal and
 * external storage, resets the timing settings and clears two static instance fields. saveLabels
 * writes a map of preference keys to localized strings and fixed digits into the default shared
 * preferences. getLocalizedLabels builds that map and is the only source saveLabels reads, so a
 * key added there is persisted by saveLabels. Each method takes a FragmentActivity, which serves
 * as the Context for preference access and string lookups.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.res.ids.StringKeys;
import app.res.StringResolver;

import java.util.HashMap;
import java.util.Set;

import speech2.SoundFileList;
import speech2.TimingSettings;
import speech2.VoiceDataManager;
import com.drabedex.task.countdown.tts.TtsFileSet;

public final class SettingsDefaults {
    /**
     * Work runs in a fixed order: files first, then settings, then the static instance fields.
     */
    public static void clearAppData(FragmentActivity mainActivity) {
        // The concrete SoundFileList supplies the file set and is used only through its TtsFileSet
        // type.
        TtsFileSet soundFileList = new SoundFileList();
        soundFileList.deleteInternal(mainActivity);
        // Both storage locations are cleared, so neither keeps a copy.
        soundFileList.deleteExternal(mainActivity);
        // resetAll runs on the instance obtained here, before its static field is cleared below.
        TimingSettings.getInstance(mainActivity).resetAll();
        // Clearing the static fields after the reset means the reset objects are no longer
        // reachable through them.
        TimingSettings.instance = null;
        VoiceDataManager.instance = null;
    }

    /**
     * Returns a raw HashMap of preference key strings to the strings to store. Every value is
     * resolved through StringResolver with the given activity, except five fixed digits. Because
     * "aa" is put twice, the map holds 55 distinct keys.
     */
    public static HashMap getLocalizedLabels(FragmentActivity mainActivity) {
        HashMap hashMap = new HashMap();
        hashMap.put("abw", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_abjenOnWtsklsi_nmnVnfom, mainActivity));
        hashMap.put("abx", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_mvmOzWweppuq_sdpViuhy, mainActivity));
        hashMap.put("f", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_abjenCgpqf_acuVktcn, mainActivity));
        hashMap.put("g", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_zmbgCskyj_dbdVzvcm, mainActivity));
        hashMap.put("h", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_nqafnEfrwdipc_conVjyoy, mainActivity));
        hashMap.put("i", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_amlbhxEkjscfqt_nmnVnfom, mainActivity));
        hashMap.put("j", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_bprexEfrwdipc_conVjyoy, mainActivity));
        hashMap.put("k", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_nwdenbEkjscfqt_nmnVnfom, mainActivity));
        hashMap.put("l", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_nqogbEfrwdipc_conVjyoy, mainActivity));
        hashMap.put("m", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_aqggbEfrwdipc_conVjyoy, mainActivity));
        hashMap.put("n", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_mfnewcarEod_bteVitdr, mainActivity));
        hashMap.put("p", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_mvmOzSmenf_acuVktcn, mainActivity));
        hashMap.put("aao", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_abjenOnCddlb_sdpViuhy, mainActivity));
        hashMap.put("gg", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_mvmOzCgpqf_acuVktcn, mainActivity));
        hashMap.put("r", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_nqafnSmenf_acuVktcn, mainActivity));
        hashMap.put("s", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_amlbhxSrwje_bteVitdr, mainActivity));
        hashMap.put("t", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_bprexSmenf_acuVktcn, mainActivity));
        // Same key and lookup as the later "aa" put, so the second put replaces this entry with an
        // equal string.
        hashMap.put("aa", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_kpjaay_qjgVxjjd, mainActivity));
        // These five keys get the literal digits "1" to "5", which do not depend on the locale.
        hashMap.put("acc", "1");
        hashMap.put("aag", "2");
        hashMap.put("aah", "3");
        hashMap.put("aai", "4");
        hashMap.put("aaj", "5");

        hashMap.put("aa", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_Eogighg_kpjaay_qjgVxjjd, mainActivity));
        // From "acu" onward each key maps to a further resolved string, and each key appears once
        // in this block.
        hashMap.put("acu", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk1_1, mainActivity));
        hashMap.put("acw", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk1_2, mainActivity));
        hashMap.put("acx", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk1_3, mainActivity));
        hashMap.put("acy", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk1_4, mainActivity));
        hashMap.put("acz", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk1_5, mainActivity));
        hashMap.put("ada", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk1_6, mainActivity));
        hashMap.put("adb", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk2_1, mainActivity));
        hashMap.put("adc", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk2_2, mainActivity));
        hashMap.put("add", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk2_3, mainActivity));
        hashMap.put("ade", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk2_4, mainActivity));
        hashMap.put("adf", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_Ealmipf_dh2_5, mainActivity));
        hashMap.put("adg", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk3_1, mainActivity));
        hashMap.put("adh", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk3_2, mainActivity));
        hashMap.put("adi", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk3_3, mainActivity));
        hashMap.put("adj", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk3_4, mainActivity));
        hashMap.put("adk", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk3_5, mainActivity));
        hashMap.put("adl", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk4_1, mainActivity));
        hashMap.put("adm", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk4_2, mainActivity));
        hashMap.put("adn", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk4_3, mainActivity));
        hashMap.put("ado", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk4_4, mainActivity));
        hashMap.put("adp", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk5_1, mainActivity));
        hashMap.put("adr", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk5_2, mainActivity));
        hashMap.put("ads", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk5_3, mainActivity));
        hashMap.put("adt", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk5_4, mainActivity));
        hashMap.put("adu", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk5_5, mainActivity));
        hashMap.put("adw", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_Ealmipf_dh5_6, mainActivity));
        hashMap.put("adx", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_Ealmipf_dh5_7, mainActivity));
        hashMap.put("ady", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_Ealmipf_dh5_8, mainActivity));
        hashMap.put("adz", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk6_1, mainActivity));
        hashMap.put("aea", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk6_2, mainActivity));
        hashMap.put("aeb", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk6_3, mainActivity));
        hashMap.put("aec", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_Ekeahcp_nk6_4, mainActivity));
        // A new map is built on every call, so a caller's changes do not carry into later calls.
        return hashMap;
    }


    /**
     * Writes every entry of the label map as a string preference. Keys that are already stored are
     * overwritten; keys not in the map are left untouched.
     */
    public static void saveLabels(FragmentActivity mainActivity) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
        HashMap localizedLabels = getLocalizedLabels(mainActivity);
        // The unchecked cast to Set<String> holds because every key put in getLocalizedLabels is a
        // String literal.
        for (String str : (Set<String>) localizedLabels.keySet()) {
            edit.putString(str, (String) localizedLabels.get(str));
        }
        // One commit applies all the puts together and blocks until they are written; if the
        // method left before this line, the editor's puts would never be applied.
        edit.commit();
    }
}
