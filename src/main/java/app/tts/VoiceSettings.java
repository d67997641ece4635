/*
 * Provides a positioned setting whose title is a stored preference string, whose type code is
 * fixed and whose duration is a day count. The first time, getTitle seeds the default
 * SharedPreferences under key "n" from a resolved string resource, and after that it returns the
 * stored value. One AudioPrefs flag drives two choices: the constructor reads it once to pick
 * songKey, while getDuration reads it on every call to choose between TimingSettings and IntPrefs.
 * Because the two read the flag at different times, a flag change after construction can leave
 * them on different branches.
 */
package app.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.prefs2.IntPrefs;
import app.prefs.AudioPrefs;
import app.res.ids.StringKeys;
import speech2.TimingSettings;
import app.res.StringResolver;

import java.util.HashMap;

public final class VoiceSettings extends IndexedSetting {

    @Override
    public final String getTitle(FragmentActivity fragmentManager) {
        // A new map is built on each call, pairing short keys with strings resolved through
        // StringResolver for the passed activity; only the "n" entry is read below.
        HashMap<String, String> voiceDataMap = new HashMap<>();
        // Keys must stay distinct, because HashMap.put would silently replace an earlier string
        // stored under a repeated key.
        voiceDataMap.put("abw", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorOeWwztbon_qjgVxjjd, fragmentManager));
        voiceDataMap.put("abx", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdWnbswdg_xmsVblrc, fragmentManager));
        voiceDataMap.put("f", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorCxmtm_qyzVnqve, fragmentManager));
        voiceDataMap.put("g", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_wfsqCnbvm_mrzViyzf, fragmentManager));
        voiceDataMap.put("h", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_kjrprEwozkrfy_lrkVaist, fragmentManager));
        voiceDataMap.put("i", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsEhmzlvmy_qjgVxjjd, fragmentManager));
        voiceDataMap.put("j", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_yiiobEwozkrfy_lrkVaist, fragmentManager));
        voiceDataMap.put("k", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_kpuorwEhmzlvmy_qjgVxjjd, fragmentManager));
        voiceDataMap.put("l", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_kjfqfEwozkrfy_lrkVaist, fragmentManager));
        voiceDataMap.put("m", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xjxqfEwozkrfy_lrkVaist, fragmentManager));
        voiceDataMap.put("n", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_jyeoaxroEvm_xynVfmub, fragmentManager));
        voiceDataMap.put("p", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdSdbqm_qyzVnqve, fragmentManager));
        voiceDataMap.put("aao", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorOeCgkur_xmsVblrc, fragmentManager));
        voiceDataMap.put("gg", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdCxmtm_qyzVnqve, fragmentManager));
        voiceDataMap.put("r", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_kjrprSdbqm_qyzVnqve, fragmentManager));
        voiceDataMap.put("s", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsSozqn_xynVfmub, fragmentManager));
        voiceDataMap.put("t", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_yiiobSdbqm_qyzVnqve, fragmentManager));
        voiceDataMap.put("aa", StringResolver.resolve(StringKeys.brnnqalt_qcmsTwSyrywp_hiaket_nmnVnfom, fragmentManager));
        voiceDataMap.put("acc", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_1, fragmentManager));
        voiceDataMap.put("aag", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_2, fragmentManager));
        voiceDataMap.put("aah", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_3, fragmentManager));
        voiceDataMap.put("aai", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_4, fragmentManager));
        voiceDataMap.put("aaj", StringResolver.resolve(StringKeys.j6q_kbzotamlmTmfc_5, fragmentManager));
        voiceDataMap.put("acu", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_1, fragmentManager));
        voiceDataMap.put("acw", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_2, fragmentManager));
        voiceDataMap.put("acx", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_3, fragmentManager));
        voiceDataMap.put("acy", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_4, fragmentManager));
        voiceDataMap.put("acz", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_5, fragmentManager));
        voiceDataMap.put("ada", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_6, fragmentManager));
        voiceDataMap.put("adb", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_1, fragmentManager));
        voiceDataMap.put("adc", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_2, fragmentManager));
        voiceDataMap.put("add", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_3, fragmentManager));
        voiceDataMap.put("ade", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_4, fragmentManager));
        voiceDataMap.put("adf", StringResolver.resolve(StringKeys.nkylkvxfDbqrqsxbrbh_mk2_5, fragmentManager));
        voiceDataMap.put("adg", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_1, fragmentManager));
        voiceDataMap.put("adh", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_2, fragmentManager));
        voiceDataMap.put("adi", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_3, fragmentManager));
        voiceDataMap.put("adj", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_4, fragmentManager));
        voiceDataMap.put("adk", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_5, fragmentManager));
        voiceDataMap.put("adl", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_1, fragmentManager));
        voiceDataMap.put("adm", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_2, fragmentManager));
        voiceDataMap.put("adn", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_3, fragmentManager));
        voiceDataMap.put("ado", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_4, fragmentManager));
        voiceDataMap.put("adp", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_1, fragmentManager));
        voiceDataMap.put("adr", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_2, fragmentManager));
        voiceDataMap.put("ads", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_3, fragmentManager));
        voiceDataMap.put("adt", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_4, fragmentManager));
        voiceDataMap.put("adu", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_5, fragmentManager));
        voiceDataMap.put("adw", StringResolver.resolve(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_6, fragmentManager));
        voiceDataMap.put("adx", StringResolver.resolve(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_7, fragmentManager));
        voiceDataMap.put("ady", StringResolver.resolve(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_8, fragmentManager));
        voiceDataMap.put("adz", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_1, fragmentManager));
        voiceDataMap.put("aea", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_2, fragmentManager));
        voiceDataMap.put("aeb", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_3, fragmentManager));
        voiceDataMap.put("aec", StringResolver.resolve(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_4, fragmentManager));
        // Seeding happens only when the key is absent, so a value stored earlier wins even if the
        // resolved string would now differ, for example after a locale change.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragmentManager);
        if (!sharedPreferences.contains("n")) {
            String defaultKey = "n";
            // Throws IllegalArgumentException rather than storing a missing default if the map had
            // no "n" entry.
            if (!voiceDataMap.containsKey(defaultKey)) {
                throw new IllegalArgumentException("Missing default tts data for key: ".concat(defaultKey));
            }
            // commit() saves the seed synchronously, before the read below.
            PreferenceManager.getDefaultSharedPreferences(fragmentManager)
                    .edit()
                    .putString(defaultKey, voiceDataMap.get(defaultKey))
                    .commit();
        }
        // Trace: on a first call with nothing stored under "n", the value just saved is returned;
        // on later calls the seeding block is skipped and the stored string is returned unchanged.
        // The "" default covers a key that is missing at read time.
        return PreferenceManager.getDefaultSharedPreferences(fragmentManager)
                .getString("n", "");
    }

    @Override
    public final int getType() {
        return 18;
    }

    @Override
    public final long getDuration(Context context) {
        // When isLegacyFlagUnset returns true, the day count comes from the TimingSettings
        // instance for this context.
        if (AudioPrefs.isLegacyFlagUnset(context)) {
            return TimingSettings.getInstance(context)
                    .getDayCount();
        }

        // Otherwise IntPrefs supplies the count; neither source is cached here, so each call reads
        // it afresh.
        return IntPrefs.getInstance(context)
                .getDayCount();
    }

    /**
     * position goes to IndexedSetting; the context is used only to read the flag and is not
     * stored.
     */
    public VoiceSettings(int position, Context context) {
        super(position);
        // Uses the same flag as getDuration: when it is unset, songKey is "n", the same string
        // getTitle uses as its preference key; otherwise it is "abg".
        if (AudioPrefs.isLegacyFlagUnset(context)) {
            this.songKey = "n";
        } else {
            this.songKey = "abg";
        }
    }
}
