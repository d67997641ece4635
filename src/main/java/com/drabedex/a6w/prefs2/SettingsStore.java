/*
 * Builds a map of default settings and copies it into the default shared preferences. Most values
 * are localized strings fetched through SystemHelper.getText, and a few are fixed numeric strings.
 * getCurrentPlan reads the stored plan. resetAnalyticsAndPrefs clears exercise voice files from
 * internal and external storage and resets the countdown preference singletons.
 */
package com.drabedex.a6w.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.audio.countdown.CountdownVoicePrefs;
import com.drabedex.a6w.audio.countdown.ExerciseVoiceFiles;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;

import java.util.HashMap;

public final class SettingsStore
{
  /**
   * The plan id is stored as a string, and "0" is returned when nothing is stored.
   */
  public static String getCurrentPlan(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getString("aaf", "0");
  }

  /**
   * Each call builds a new map and resolves every resource again with the given context. The keys
   * match those the preference screens read, so this map defines their default text.
   */
  public static HashMap<String, String> getLocalizedStrings(final Context context)
  {
    HashMap<String, String> defaults = new HashMap<>();
    defaults.put("abw", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_agpytOjWsdydbn_umsVhlsi, context));
    defaults.put("abx", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_masOfWswoaii_xxwVnabe, context));
    defaults.put("f", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_agpytCchpq_slzVrtht, context));
    defaults.put("g", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_zrhaCwgqi_rtmVtccr, context));
    defaults.put("h", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_nvgztEbjvowhl_wvnVpsuc, context));
    defaults.put("i", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_arrvnbEcidqxzy_umsVhlsi, context));
    defaults.put("j", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_buxydEbjvowhl_wvnVpsuc, context));
    defaults.put("k", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_nbjytfEcidqxzy_umsVhlsi, context));
    defaults.put("l", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_nvuahEbjvowhl_wvnVpsuc, context));
    defaults.put("m", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_avmahEbjvowhl_wvnVpsuc, context));
    defaults.put("n", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_mktycgwjEzr_kyyViyjl, context));
    defaults.put("p", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_masOfSiwmq_slzVrtht, context));
    defaults.put("aao", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_agpytOjCcozt_xxwVnabe, context));
    defaults.put("gg", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_masOfCchpq_slzVrtht, context));
    defaults.put("r", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_nvgztSiwmq_slzVrtht, context));
    defaults.put("s", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_arrvnbSjvus_kyyViyjl, context));
    defaults.put("t", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_buxydSiwmq_slzVrtht, context));
    defaults.put("aa", SystemHelper.getText(AppResources.string.hltrmske_ilrmTwSeleal_Ezuapma_kupugc_iirVpsox, context));

    // The values 1 to 5 are stored as strings, like every other entry, because copyDefaultsToPrefs
    // writes them all with putString.
    defaults.put("acc", "1");
    defaults.put("aag", "2");
    defaults.put("aah", "3");
    defaults.put("aai", "4");
    defaults.put("aaj", "5");

    // Each of these two values joins two resource strings with nothing between them.
    defaults.put("acn", SystemHelper.getText(AppResources.string.bparlqiffaEtergyEzPjeWpgydhabrZv_Ene, context) + SystemHelper.getText(AppResources.string.epervOiovdlxkzmggveppzCdctringwA_Ene, context));
    defaults.put("aco", SystemHelper.getText(AppResources.string.uyocwypghgvuqzcdalcjydIgkgvypiOr_Ene, context) + SystemHelper.getText(AppResources.string.msUXLjuIiuyOAgzbtMicwPLqBRvEJciz_Ene, context));

    return defaults;
  }

  /**
   * Writes every default with putString, overwriting any value already stored under those keys,
   * then commits the whole batch synchronously. Calling this after the user changes a setting
   * would replace that choice.
   */
  public static void copyDefaultsToPrefs(final Context context)
  {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    final HashMap<String, String> defaults = getLocalizedStrings(context);

    for (String key : defaults.keySet()) {
      editor.putString(key, defaults.get(key));
    }

    editor.commit();
  }

  /**
   * Clears voice files from both internal and external storage before touching the countdown
   * preferences.
   */
  public static void resetAnalyticsAndPrefs(Context context) {

    ExerciseVoiceFiles voiceFiles = new ExerciseVoiceFiles();
    voiceFiles.clearInternal(context);
    voiceFiles.clearExternal(context);
    // Order matters here. reset runs on the instance obtained from getInstance, and only
    // afterwards are both cached static instances dropped by setting them to null.
    CountdownPrefs.getInstance(context).reset();
    CountdownPrefs.instance = null;
    CountdownVoicePrefs.instance = null;
  }
}
