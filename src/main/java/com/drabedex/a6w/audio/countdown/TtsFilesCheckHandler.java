/*
 * Reacts to the outcome of a voice file check by retrying generation, falling back to English, or
 * giving up with a message. Each onCheckComplete raises attemptCount and picks a step: a plain
 * retry, writing fallback texts and switching to English, a second English retry, or a final error
 * dialog that resets the state. onCheckFailed shows which texts were replaced and resets the
 * counter. busy tells callers whether an English retry is in progress.
 */
package com.drabedex.a6w.audio.countdown;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.drabedex.a6w.config.AppConstants;
import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.a6w.fragment.dialogs.MessageDialog2;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.fragment.settings.TtsSettingsFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.SettingsStore;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.task.countdown.tts.FailedKeys;
import com.drabedex.task.countdown.tts.TtsRequest;
import com.drabedex.task.countdown.tts.listener.CheckResultListener;
import com.drabedex.task.countdown.tts.listener.TtsSelectionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public final class TtsFilesCheckHandler implements CheckResultListener
{
  private final String                tag = AppConstants.prefix + "_TtsFilesCheckStateHandler";
  /**
   * Counts onCheckComplete calls since the last reset; onCheckFailed and the give-up branch set it
   * back to 0.
   */
  public        int                   attemptCount;
  public        boolean               busy;
  private       TtsSelectionListener callback;
  private       Fragment              fragment;
  private       FragmentActivity      activity;
  /**
   * Filled at attempt 3 with "local name - replacement" lines and shown and cleared by
   * onCheckFailed.
   */
  private       String                missingFiles;

  public TtsFilesCheckHandler(TtsSelectionListener callback, Fragment fragment)
  {
    this.callback = callback;
    this.fragment = fragment;
    activity = fragment.getActivity();
  }


  /**
   * Every entry, including the last, is followed by a newline, so {"a","b"} yields "a\nb\n" and an
   * empty array yields "".
   */
  private static String joinLines(String[] strings)
  {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < strings.length; i++)
    {
      builder.append(strings[i]);
      builder.append("\n");
    }
    return builder.toString();
  }

  @Override
  public final void onCheckFailed()
  {
    // The dialog appears only when attempt 3 left replaced texts to report; its text puts the
    // attempt count in {0} and the list in {1}.
    if (!TextUtils.isEmpty(missingFiles))
    {
      try
      {
        MessageDialog2.newMessage(SystemHelper.getText(AppResources.Strings.ttsFilesReplacedMessage, activity)
                                              .replace("{0}", Integer.toString(attemptCount))
                                              .replace("{1}", missingFiles)).show(activity.getSupportFragmentManager(), "ap");
      }
      catch (IllegalStateException t)
      {
      }
      missingFiles = "";
    }
    attemptCount = 0;
    busy = false;
  }

  @Override
  public final void onCheckComplete(FailedKeys errorKeysResult)
  {
    // attempts 1-2 retry, 3 stores fallback texts and switches to English, 4 retries in English, later attempts give up
    attemptCount++;
    // Built before branching and used by attempts 1, 2 and 4; attempt 3 builds its own after
    // storing the fallback texts.
    TtsRequest ttsTask = new SpeechSettings(errorKeysResult.getFailedKeys(), activity).buildTask(activity);
    if (attemptCount == 1 || attemptCount == 2)
    {
      busy = false;
      callback.onTtsDataReady(ttsTask);
    }
    else if (attemptCount == 3)
    {
      SharedPreferences            pref         = PreferenceManager.getDefaultSharedPreferences(activity);
      SharedPreferences.Editor     editor       = pref.edit();
      // localNames, englishNames and values are indexed together, so entry i of each refers to the
      // same failed key.
      String[]                     localNames   = new LocalizedStrings(activity).localize(errorKeysResult.getFailedKeys(), activity);
      String[]                     englishNames = errorKeysResult.getFailedKeys();
      HashMap<String, String>      map          = SettingsStore.getLocalizedStrings(activity);
         String[]                     values = new String[englishNames.length];
         for (int i = 0; i < values.length; i++)
         {
           // The value is looked up in the map from SettingsStore by the failed key and stored
           // under that same key in the default preferences.
           values[i] = map.get(englishNames[i]);
         }
         englishNames = errorKeysResult.getFailedKeys();
         missingFiles = "";
         for (int i = 0; i < values.length; i++)
         {
           // "aco" and "acn" are left out of the list shown to the user but are still written to
           // preferences below.
           if (!englishNames[i].equals("aco") && !englishNames[i].equals("acn"))
           {
             missingFiles += localNames[i] + " - " + values[i] + "\n";
           }
           editor.putString(englishNames[i], values[i]);
         }
         // commit writes synchronously, so the values are stored before ttsTask2 is built on the
         // next line.
         editor.commit();
         TtsRequest ttsTask2 = new SpeechSettings(errorKeysResult.getFailedKeys(), activity).buildTask(activity);
         busy = true;
         // busy stays true until a later outcome or onCheckFailed clears it, marking the English
         // retry as in progress.
         callback.onLocaleSelected(ttsTask2, new Locale("en"));
    }
    else if (attemptCount == 4)
    {
      busy = true;
      callback.onLocaleSelected(ttsTask, new Locale("en"));
    }
    else
    {
      try
      {
        // Reached from attempt 5 on; {0} gets the count and {1} gets the failed keys minus "aco"
        // and "acn", localized and one per line.
        String str2 = SystemHelper.getText(AppResources.Strings.ttsFilesFailedMessage, activity).replace("{0}", Integer.toString(attemptCount));
        LocalizedStrings localizedStrings = new LocalizedStrings(activity);
        ArrayList<String> al              = new ArrayList<>(Arrays.asList(errorKeysResult.getFailedKeys()));
        // ArrayList.remove(Object) drops only the first match, so a duplicated key would still
        // appear once.
        al.remove("aco");
        al.remove("acn");
        String[] ress = new String[al.size()];
        al.toArray(ress);
        String[] localizedMissingKeys = localizedStrings.localize(ress, activity);
        str2 = str2.replace("{1}", joinLines(localizedMissingKeys));
        String title = SystemHelper.getText(AppResources.Strings.ttsErrorTitle, activity);
        SimpleAlertDialog dialog = SimpleAlertDialog.create(title, str2);
        dialog.hideNegativeButton();
        dialog.negativeText = SystemHelper.getText(AppResources.Strings.dialogNegativeButton, activity);
        dialog.show(activity.getSupportFragmentManager(), "ak");
        // A settings fragment host is detached after the final failure.
        if (fragment instanceof TtsSettingsFragment)
        {
          TtsSettingsFragment f = (TtsSettingsFragment) fragment;
          f.detachHost();
        }
      }
      catch (IllegalStateException ignored)
      {
      }
      // Runs even when the dialog threw, so the next check always starts again at attempt 1.
      busy = false;
      attemptCount = 0;
    }

  }
}
