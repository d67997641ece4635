/*
 * Turns the button result of each tagged dialog shown by the host activity into the action that
 * tag stands for. These actions include opening store or web pages, starting backup and restore
 * tasks, wiping stored settings and sound files, setting a reminder cutoff, starting an
 * app-version download, or passing the result on to the fragment currently on screen.
 * onNegativeClick and onItemClick pick a branch by comparing the dialog's tag string, and the
 * helper methods below resolve the visible fragment and call into it. The handler keeps the host
 * activity and its default SharedPreferences, which the branches read and write. A non-empty tag
 * that no branch recognises raises IllegalArgumentException, so a new dialog tag needs its own
 * branch before that final check.
 */
package app.appupdate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;

import app.backup2.BackupTask;
import app.backup2.RestoreTask;
import app.base.BaseActivity2;
import app.changelog.LatestVersion;
import app.changelog.VersionChecker;
import app.dialog.DialogListener;
import app.dialog.MessageDialogFragment;
import app.dialogs.ConfirmDialogFragment;
import speech3.InfoDialog;
import speech3.PlainDialogFragment;
import app.navigation2.ActivityChanger;
import app.navigation2.FragmentFactory;
import com.drabedex.utils.system.android.permission.PermissionResultListener;
import app.prefs.AudioPrefs;
import app.prefs.ReminderPreferences;
import app.prefs.SettingsDefaults;
import app.reminder.ReminderScheduler;
import app.res.StringResolver;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.settings3.BackupSettingsFragment;
import app.settings3.TtsSettingsFragment;
import app.base2.BackHandler;
import app.data.TtsData;
import app.tts2.TtsCallback;
import app.tts2.TtsInstaller;
import app.ui.listeners.LocaleListener;
import app.ui.tuning.PlanWizardFragment;
import app.update.ExerciseNames;
import app.util.AppUtils;
import app.version.VersionLoader;
import loader.UrlSource;
import app.workout.task.WorkoutTaskFragment;
import app.workout.task.WorkoutMainFragment;
import app.workout.ui.WorkoutPhotoFragment;
import speech2.SoundFileList;
import com.drabedex.task.countdown.tts.TtsFileSet;
import speech2.TimingSettings;
import speech2.VoiceDataManager;

import com.drabedex.utils.appversion.NoLatestVersionAvailableException;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.drabedex.utils.system.android.referrer.UtmReferrer;
import com.drabedex.a6w.update.UpdateCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Handles dialog results for the host {@link BaseActivity2}.
 */
public final class ActivityDialogHandler
implements DialogListener, UpdateCallback
{
  /**
   * Host activity, used by the branches as the Context for preferences and string lookup, as the
   * starter of outside activities, and as the root for finding the fragment on screen.
   */
  public BaseActivity2      activity;
  /**
   * Default preferences of the owner activity; the "o" branch writes through this field, while
   * other branches fetch the same default preferences again.
   */
  public SharedPreferences  prefs;


  /**
   * Binds the handler to one activity for its whole life; both fields are set here and nothing
   * below reassigns them.
   */
  public ActivityDialogHandler(BaseActivity2 ownerActivity)
  {
    activity = ownerActivity;
    prefs = PreferenceManager.getDefaultSharedPreferences(ownerActivity);
  }

  /**
   * Despite its name, this receives both outcomes: pressedOk is true for the confirming button and
   * false otherwise. Most branches act only when pressedOk is true, but "au", "ba", "bf", "bk" and
   * "be" act on either button.
   */
  @Override
  public final void onNegativeClick(boolean pressedOk, DialogFragment dialogFragment)
  {
    // Untagged dialogs carry no action, so returning here skips every comparison below.
    if(dialogFragment.getTag()==null)
    {
      return;
    }
    // This tag is recognised and deliberately does nothing, which keeps it away from the
    // IllegalArgumentException at the end of the chain.
    if("launcher_a".equals(dialogFragment.getTag()))
    {
      return;
    }
    if("c".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        try
        {
          // Opens a fixed web address; if no activity can handle it, the exception is swallowed
          // and the dialog closes with no visible effect.
          Uri marketUrl = Uri.parse("https://www.facebook.com/example-page");
          Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUrl);
          activity.startActivity(marketIntent);
          // Called after startActivity so the custom transition applies to the activity just
          // launched.
          AppUtils.overrideActivityTransition(activity);
        }
        catch(Exception e)
        {}
      }
    }
    else if("l".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        // Starts the backup task on this activity; the task runs on its own and reports its result
        // itself.
        new BackupTask(activity).execute();
      }
    }
    else if("i".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        // Restore works only when the backup settings screen is the current fragment, because the
        // chosen file's URI is read from that fragment.
        Fragment fragment = getCurrentFragment();
        if(fragment instanceof BackupSettingsFragment)
        {
          BackupSettingsFragment backupSettingsFragment = (BackupSettingsFragment)fragment;
          try
          {
            // Opening the stream fails with an IOException (FileNotFoundException is one) when the
            // URI can't be read, which sends control to the catch below with an error message.
            InputStream stream = backupSettingsFragment.getActivity().getContentResolver().openInputStream(backupSettingsFragment.selectedUri);
            Uri backupUri = backupSettingsFragment.selectedUri;
            // Only files the content resolver reports as application/octet-stream are restored;
            // any other type, or a null type, shows an error result instead.
            if("application/octet-stream".equals(backupSettingsFragment.getActivity().getContentResolver().getType(backupUri)))
            {
              // Timing settings are reset to defaults before the RestoreTask starts, so values
              // that are not in the restored data do not keep their old state.
              TimingSettings.getInstance(backupSettingsFragment.getActivity()).resetAll();
              FragmentActivity fragmentActivity = backupSettingsFragment.getActivity();
              new RestoreTask(fragmentActivity).execute(new Uri[]{backupSettingsFragment.selectedUri});
            }
            else
            {
              backupSettingsFragment.showResult(-1, backupSettingsFragment.getTitleText(StringKeys.lk_vippvpRchsyzm_jlivtFjlbTnoo));
            }
            // The stream is opened only to prove the URI is readable; it is closed once the type
            // check is done.
            if(stream!=null)
            {
              stream.close();
            }
          }
          catch(IOException e)
          {
            // Error text is the localized title, a colon and the exception's own message, for
            // example "<title>: No such file".
            backupSettingsFragment.showResult(-1, backupSettingsFragment.getTitleText(StringKeys.lk_vippvpRchsyzm_eymbbwfFxgadn) + ": " + e.getLocalizedMessage());
            e.printStackTrace();
          }
        }
      }
    }
    else if("j".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        // This editor collects the second group of removals and is committed last, after the label
        // keys and the sound files are gone.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Only the key set of this map is used by the loop below, so each entry names a preference
        // that gets removed; the same keys appear in the "ae" branch.
        HashMap<String, String> labels = new HashMap<>();
        labels.put("abw", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorOeWwztbon_qjgVxjjd, activity));
        labels.put("abx", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdWnbswdg_xmsVblrc, activity));
        labels.put("f", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorCxmtm_qyzVnqve, activity));
        labels.put("g", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_wfsqCnbvm_mrzViyzf, activity));
        labels.put("h", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_kjrprEwozkrfy_lrkVaist, activity));
        labels.put("i", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsEhmzlvmy_qjgVxjjd, activity));
        labels.put("j", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_yiiobEwozkrfy_lrkVaist, activity));
        labels.put("k", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_kpuorwEhmzlvmy_qjgVxjjd, activity));
        labels.put("l", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_kjfqfEwozkrfy_lrkVaist, activity));
        labels.put("m", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xjxqfEwozkrfy_lrkVaist, activity));
        labels.put("n", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_jyeoaxroEvm_xynVfmub, activity));
        labels.put("p", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdSdbqm_qyzVnqve, activity));
        labels.put("aao", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorOeCgkur_xmsVblrc, activity));
        labels.put("gg", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdCxmtm_qyzVnqve, activity));
        labels.put("r", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_kjrprSdbqm_qyzVnqve, activity));
        labels.put("s", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsSozqn_xynVfmub, activity));
        labels.put("t", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_yiiobSdbqm_qyzVnqve, activity));
        labels.put("aa", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_hiaket_nmnVnfom, activity));
        labels.put("acc", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_1, activity));
        labels.put("aag", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_2, activity));
        labels.put("aah", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_3, activity));
        labels.put("aai", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_4, activity));
        labels.put("aaj", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_5, activity));
        labels.put("acu", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_1, activity));
        labels.put("acw", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_2, activity));
        labels.put("acx", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_3, activity));
        labels.put("acy", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_4, activity));
        labels.put("acz", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_5, activity));
        labels.put("ada", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_6, activity));
        labels.put("adb", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_1, activity));
        labels.put("adc", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_2, activity));
        labels.put("add", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_3, activity));
        labels.put("ade", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_4, activity));
        labels.put("adf", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_mk2_5, activity));
        labels.put("adg", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_1, activity));
        labels.put("adh", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_2, activity));
        labels.put("adi", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_3, activity));
        labels.put("adj", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_4, activity));
        labels.put("adk", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_5, activity));
        labels.put("adl", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_1, activity));
        labels.put("adm", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_2, activity));
        labels.put("adn", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_3, activity));
        labels.put("ado", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_4, activity));
        labels.put("adp", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_1, activity));
        labels.put("adr", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_2, activity));
        labels.put("ads", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_3, activity));
        labels.put("adt", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_4, activity));
        labels.put("adu", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_5, activity));
        labels.put("adw", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_6, activity));
        labels.put("adx", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_7, activity));
        labels.put("ady", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_8, activity));
        labels.put("adz", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_1, activity));
        labels.put("aea", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_2, activity));
        labels.put("aeb", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_3, activity));
        labels.put("aec", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_4, activity));
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Label keys are removed through a separate editor and committed before the timing reset.
        SharedPreferences.Editor labelsEditor = defaultPrefs.edit();
        for(String key : labels.keySet())
        {
          labelsEditor.remove(key);
        }
        labelsEditor.commit();
        // After the reset, the static instance fields of both singletons are cleared so a later
        // getInstance does not return the objects held before the wipe.
        TimingSettings.getInstance(activity).resetAll();
        TimingSettings.instance = null;
        VoiceDataManager.instance = null;
        // Deletes the sound file set from both external and internal storage; the file list comes
        // from SoundFileList.soundFiles.
        TtsFileSet soundFiles = new SoundFileList(SoundFileList.soundFiles);
        soundFiles.deleteExternal(activity);
        soundFiles.deleteInternal(activity);
        edit.remove("KEY_WeightUnit2");
        edit.remove("KEY_HeightUnit2");
        edit.remove("a");
        // Seven indexed slots, each with an hour key and a minutes key, are removed. For example,
        // i = 3 removes "abs_3_hour_" and "abs_3_minutes_", so 14 keys go in total.
        for(int i = 0; i<7; i++)
        {
          edit.remove("abs_" + i + "_hour_");
          edit.remove("abs_" + i + "_minutes_");
        }
        edit.remove("aaz");
        edit.remove("aak");
        edit.remove("aal");
        edit.remove("aam");
        edit.remove("aca");
        edit.remove("acb");
        edit.remove("c");
        edit.remove("d");
        edit.remove("o");
        edit.remove("w");
        edit.remove("x");
        // commit writes synchronously, so every removal above is stored before the result message
        // is shown.
        edit.commit();
        Fragment screenFragment = getCurrentFragment();
        // The confirmation is shown only when the backup settings screen is on top; from any other
        // screen the reset happens with no message.
        if(screenFragment instanceof BackupSettingsFragment)
        {
          BackupSettingsFragment settingsFragment = (BackupSettingsFragment)screenFragment;
          int messageId = StringKeys.lk_vippvpRchsyzm_quniWftRbqinbml;
          settingsFragment.showResult(-1, settingsFragment.getTitleText(messageId));
        }
      }
    }
    else if("o".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        // Moves the current local time to the last millisecond of the same day; for example, 14:05
        // becomes 23:59:59.999 of that day.
        Calendar nextReminderTime = (Calendar)Calendar.getInstance().clone();
        nextReminderTime.set(Calendar.HOUR_OF_DAY, 23);
        nextReminderTime.set(Calendar.MINUTE, 59);
        nextReminderTime.set(Calendar.SECOND, 59);
        nextReminderTime.set(Calendar.MILLISECOND, 999);
        long nextReminderMillis = nextReminderTime.getTimeInMillis();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // The cutoff is committed synchronously under "ss" before the scheduler is called.
        prefsEditor.putLong("ss", nextReminderMillis).commit();
        ReminderScheduler.scheduleNextReminder(activity);
      }
      else
      {
        // Dismissing this dialog clears the reminder session instead of setting a cutoff.
        ReminderPreferences.clearSession(activity);
      }
    }
    else if("w".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        // The store id is the fixed prefix followed by the referrer's UTM part.
        UtmReferrer workoutCompletedExtension = new UtmReferrer("a6w", "workoutcompleted");
        try
        {
          // A market: URI needs a store app; if starting it throws, the catch retries with the
          // same id as an https web address in a browser.
          Uri marketUrl = Uri.parse("market://details?id=com.drabedex.abs.ii" + workoutCompletedExtension.getReferrer());
          Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUrl);
          activity.startActivity(marketIntent);
          AppUtils.overrideActivityTransition(activity);
        }
        catch(Exception e)
        {
          Uri storeUrl = Uri.parse("https://play.google.com/store/apps/details?id=com.drabedex.abs.ii" + workoutCompletedExtension.getReferrer());
          Intent browserIntent = new Intent(Intent.ACTION_VIEW, storeUrl);
          activity.startActivity(browserIntent);
          AppUtils.overrideActivityTransition(activity);
        }
      }
    }
    else if("x".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        try
        {
          // Same store-then-web fallback as the branch above, but for this app's own package name.
          Uri marketUrl = Uri.parse("market://details?id=" + activity.getPackageName());
          Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUrl);
          activity.startActivity(marketIntent);
          AppUtils.overrideActivityTransition(activity);
        }
        catch(Exception e)
        {
          Uri storeUrl = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
          Intent browserIntent = new Intent(Intent.ACTION_VIEW, storeUrl);
          activity.startActivity(browserIntent);
          AppUtils.overrideActivityTransition(activity);
        }
      }
    }
    else if("ae".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        // Removes the same label keys as the "j" branch and resets timing, but leaves units, time
        // slots and sound files untouched.
        HashMap<String, String> labels = new HashMap<>();
        labels.put("abw", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorOeWwztbon_qjgVxjjd, activity));
        labels.put("abx", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdWnbswdg_xmsVblrc, activity));
        labels.put("f", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorCxmtm_qyzVnqve, activity));
        labels.put("g", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_wfsqCnbvm_mrzViyzf, activity));
        labels.put("h", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_kjrprEwozkrfy_lrkVaist, activity));
        labels.put("i", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsEhmzlvmy_qjgVxjjd, activity));
        labels.put("j", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_yiiobEwozkrfy_lrkVaist, activity));
        labels.put("k", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_kpuorwEhmzlvmy_qjgVxjjd, activity));
        labels.put("l", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_kjfqfEwozkrfy_lrkVaist, activity));
        labels.put("m", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xjxqfEwozkrfy_lrkVaist, activity));
        labels.put("n", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_jyeoaxroEvm_xynVfmub, activity));
        labels.put("p", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdSdbqm_qyzVnqve, activity));
        labels.put("aao", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorOeCgkur_xmsVblrc, activity));
        labels.put("gg", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdCxmtm_qyzVnqve, activity));
        labels.put("r", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_kjrprSdbqm_qyzVnqve, activity));
        labels.put("s", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsSozqn_xynVfmub, activity));
        labels.put("t", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_yiiobSdbqm_qyzVnqve, activity));
        labels.put("aa", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_hiaket_nmnVnfom, activity));
        labels.put("acc", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_1, activity));
        labels.put("aag", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_2, activity));
        labels.put("aah", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_3, activity));
        labels.put("aai", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_4, activity));
        labels.put("aaj", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_5, activity));
        labels.put("acu", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_1, activity));
        labels.put("acw", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_2, activity));
        labels.put("acx", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_3, activity));
        labels.put("acy", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_4, activity));
        labels.put("acz", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_5, activity));
        labels.put("ada", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_6, activity));
        labels.put("adb", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_1, activity));
        labels.put("adc", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_2, activity));
        labels.put("add", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_3, activity));
        labels.put("ade", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_4, activity));
        labels.put("adf", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_mk2_5, activity));
        labels.put("adg", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_1, activity));
        labels.put("adh", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_2, activity));
        labels.put("adi", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_3, activity));
        labels.put("adj", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_4, activity));
        labels.put("adk", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_5, activity));
        labels.put("adl", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_1, activity));
        labels.put("adm", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_2, activity));
        labels.put("adn", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_3, activity));
        labels.put("ado", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_4, activity));
        labels.put("adp", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_1, activity));
        labels.put("adr", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_2, activity));
        labels.put("ads", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_3, activity));
        labels.put("adt", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_4, activity));
        labels.put("adu", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_5, activity));
        labels.put("adw", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_6, activity));
        labels.put("adx", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_7, activity));
        labels.put("ady", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_8, activity));
        labels.put("adz", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_1, activity));
        labels.put("aea", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_2, activity));
        labels.put("aeb", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_3, activity));
        labels.put("aec", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_4, activity));
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultPrefs.edit();
        for(String key : labels.keySet())
        {
          editor.remove(key);
        }
        editor.commit();
        TimingSettings.getInstance(activity).resetAll();
        Fragment currentFragmentInMainActivity = FragmentFactory.findCurrentFragment(activity);
        // A TTS settings screen that is already visible reloads its data so it shows the reset
        // values at once.
        if((currentFragmentInMainActivity!=null)&&(currentFragmentInMainActivity instanceof TtsSettingsFragment))
        {
          TtsSettingsFragment ttsSettingsFragment = (TtsSettingsFragment)currentFragmentInMainActivity;
          ttsSettingsFragment.reloadTtsData();
        }
        // Passes the locale that PlainDialogFragment reports for this activity to applyLocale,
        // which notifies the visible fragment.
        applyLocale(new PlainDialogFragment().getLocale(activity));
      }
    }
    else if("ag".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        Context context = ActivityDialogHandler.this.activity;
        try
        {
          // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen out of the back stack once the user
          // leaves it. If the developer settings screen cannot be opened, the general application
          // settings list is tried, and a second failure is ignored.
          Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
          appSettings.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
          context.startActivity(appSettings);
        }
        catch(Exception e)
        {
          try
          {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
            settings.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(settings);
          }
          catch(Exception e2)
          {}
        }
      }
    }
    else if("n".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        // Opens the system screen for the exact-alarm permission by its action string; this call
        // is not wrapped in a try block.
        Intent alarmSettings = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
        activity.startActivity(alarmSettings);
      }
    }
    else if("ah".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        // The link comes from the dialog's "intentLink" argument. Nothing happens without
        // arguments or that key, and a failed parse or launch is only logged.
        if(dialogFragment.getArguments()!=null)
        {
          if(dialogFragment.getArguments().containsKey("intentLink"))
          {
            try
            {
              Uri intentUri = Uri.parse(dialogFragment.getArguments().getString("intentLink"));
              Intent viewIntent = new Intent(Intent.ACTION_VIEW, intentUri);
              activity.startActivity(viewIntent);
            }
            catch(Exception e)
            {
              e.printStackTrace();
            }
          }
        }
      }
    }
    else if("al".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        try
        {
          // The address is a localized string resource, so each language can point to its own
          // page.
          Uri helperUrl = Uri.parse(StringResolver.getString(StringKeys.ceuhayfueAne_TziwffubbwLiki, activity));
          activity.startActivity(new Intent(Intent.ACTION_VIEW, helperUrl));
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    else if("am".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        // Looks for the confirming fragment first in the app's own container and then in
        // android.R.id.content. confirm runs only when one of them is a ConfirmDialogFragment, and
        // an IllegalStateException it throws is logged.
        Fragment confirmDialogFragment = activity.getSupportFragmentManager().findFragmentById(ResourceIds.vnch_swhDbrphvaVrrq);
        if(!(confirmDialogFragment instanceof ConfirmDialogFragment))
        {
          confirmDialogFragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        if(confirmDialogFragment instanceof ConfirmDialogFragment)
        {
          try
          {
            ((ConfirmDialogFragment)confirmDialogFragment).confirm();
          }
          catch(IllegalStateException e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    else if("ao".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        // Resets timing, saves the default labels and reloads a visible TTS settings screen, then
        // forces English through applyLocale instead of asking for a locale.
        TimingSettings.getInstance(activity).resetAll();
        SettingsDefaults.saveLabels(activity);
        Fragment currentFragmentInMainActivity = FragmentFactory.findCurrentFragment(activity);
        if((currentFragmentInMainActivity!=null)&&(currentFragmentInMainActivity instanceof TtsSettingsFragment))
        {
          TtsSettingsFragment ttsSettingsFragment = (TtsSettingsFragment)currentFragmentInMainActivity;
          ttsSettingsFragment.reloadTtsData();
        }
        applyLocale(new Locale("en"));
      }
    }
    else if("as".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        // Confirming passes the back action to the workout task screen; any other current fragment
        // ignores this dialog.
        Fragment currentFragment = getCurrentFragment();
        if(currentFragment!=null)
        {
          if(currentFragment instanceof WorkoutTaskFragment)
          {
            WorkoutTaskFragment workoutTaskFragment = (WorkoutTaskFragment)currentFragment;
            workoutTaskFragment.handleBack();
          }
        }
      }
    }
    else if("au".equals(dialogFragment.getTag()))
    {
      // The "acg" flag is committed before the camera starts, whichever button was pressed.
      PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("acg", true).commit();
      Fragment photoFragment = getCurrentFragment();
      if(photoFragment instanceof WorkoutPhotoFragment)
      {
        ((WorkoutPhotoFragment)photoFragment).launchCamera();
      }
    }
    else if("av".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        Fragment photoFragment = getCurrentFragment();
        if(photoFragment instanceof WorkoutPhotoFragment)
        {
          // Clearing the photo disables the pending history update and drops its file. hasChanges
          // is set only on the first change, which also triggers an options-menu rebuild;
          // getActivity is null when the fragment is detached.
          WorkoutPhotoFragment workoutPhotoFragment = (WorkoutPhotoFragment)photoFragment;
          workoutPhotoFragment.historyUpdate.disabled = true;
          workoutPhotoFragment.historyUpdate.file = null;
          if(!workoutPhotoFragment.hasChanges)
          {
            workoutPhotoFragment.hasChanges = true;
            if(workoutPhotoFragment.getActivity()!=null)
            {
              workoutPhotoFragment.getActivity().invalidateOptionsMenu();
            }
          }
          workoutPhotoFragment.updatePhotoPreview();
        }
      }
    }
    else if("z".equals(dialogFragment.getTag()))
    {
      if(pressedOk)
      {
        try
        {
          // Prefers the version already held in memory and otherwise loads the cached one. When
          // neither exists, loadCachedVersion throws NoLatestVersionAvailableException and its
          // message is shown as a toast.
          LatestVersion cachedVersion = AppVersionHandler.latestVersion;
          String downloadUrl = (cachedVersion==null ? VersionChecker.loadCachedVersion(activity) : cachedVersion).link;
          UrlSource urlSource = new UrlSource(downloadUrl);
          urlSource.showProgress = true;
          urlSource.title = StringResolver.getString(StringKeys.cx_appVersionUtils_DownloadingLatestAppVersion, activity);
          // This handler is passed as the UpdateCallback, so the loader reports download progress
          // and results back here.
          new VersionLoader(urlSource, this, activity).execute(new Void[0]);
        }
        catch(NoLatestVersionAvailableException e)
        {
          e.printStackTrace();
          Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
      }
    }
    else if("ba".equals(dialogFragment.getTag()))
    {
      // Forwards the answer to the visible fragment as a permission result, with pressedOk as the
      // outcome. The permission name and request code come from the dialog arguments, and
      // Bundle.getInt gives 0 when the code is missing.
      if((dialogFragment.getArguments()!=null)&&(dialogFragment.getArguments().containsKey("KEY_Permission")))
      {
        Fragment screenFragment = getCurrentFragment();
        if(screenFragment instanceof PermissionResultListener)
        {
          String permission = dialogFragment.getArguments().getString("KEY_Permission");
          int requestCode = dialogFragment.getArguments().getInt("KEY_RequestCode");
          ((PermissionResultListener)screenFragment).onPermissionResult(pressedOk, new RequestPermissionData(permission, requestCode));
        }
      }
    }
    else if(!("y".equals(dialogFragment.getTag()))&&!("ac".equals(dialogFragment.getTag())))
    {
      if("ak".equals(dialogFragment.getTag()))
      {
        Fragment screenFragment = getCurrentFragment();
        if(screenFragment instanceof PlanWizardFragment)
        {
          // No follow-up action for this dialog.
        }
      }
      else if("bd".equals(dialogFragment.getTag()))
      {
        Fragment screenFragment = getCurrentFragment();
        // Confirming starts the TTS install through handleFragmentResult; cancelling asks a
        // TtsCallback fragment to cancel it.
        if(pressedOk)
        {
          handleFragmentResult(screenFragment);
        }
        else if(screenFragment instanceof TtsCallback)
        {
          TtsCallback ttsCallback = (TtsCallback)screenFragment;
          ttsCallback.cancelInstall();
        }
      }
      else if("bg".equals(dialogFragment.getTag()))
      {
        if(pressedOk)
        {
          ((ActivityChanger)activity.helper).screenChanger.showScreen(8);
        }
      }
      else if("bh".equals(dialogFragment.getTag()))
      {
        if(pressedOk)
        {
          ((ActivityChanger)activity.helper).screenChanger.showScreen(24);
        }
      }
      else if("bf".equals(dialogFragment.getTag()))
      {
        // The boolean maps to BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2), never BUTTON_NEUTRAL
        // (-3), so the neutral branches of the two helpers can only be reached from onItemClick.
        handlePrimaryResult(pressedOk?DialogInterface.BUTTON_POSITIVE:DialogInterface.BUTTON_NEGATIVE);
      }
      else if("bk".equals(dialogFragment.getTag()))
      {
        handleSecondaryResult(pressedOk?DialogInterface.BUTTON_POSITIVE:DialogInterface.BUTTON_NEGATIVE);
      }
      else if("be".equals(dialogFragment.getTag()))
      {
        // The LocaleListener is notified on either button.
        Fragment screenFragment = getCurrentFragment();
        if(screenFragment instanceof LocaleListener)
        {
          LocaleListener localeListener = (LocaleListener)screenFragment;
          localeListener.onCancel();
        }
      }
      else if("bm".equals(dialogFragment.getTag()))
      {
        if(pressedOk)
        {
          Fragment screenFragment = getCurrentFragment();
          if(screenFragment instanceof BackupSettingsFragment)
          {
            BackupSettingsFragment backupSettingsFragment = (BackupSettingsFragment)screenFragment;
            // Opens a chooser for any MIME type with request code 12; the picked file comes back
            // in the fragment's onActivityResult, not here.
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("*/*");
            backupSettingsFragment.startActivityForResult(Intent.createChooser(pickIntent, backupSettingsFragment.getTitleText(StringKeys.lk_vippvpRchsyzm_fyfmpyFiic)), 12);
          }
        }
      }
      else if(!TextUtils.isEmpty(dialogFragment.getTag()))
      {
        // An empty tag passes this check silently; only a non-empty tag that no branch recognises
        // throws.
        throw new IllegalArgumentException("Activity " + ActivityDialogHandler.class.toString()+" must implement OnDialogPositiveResultListener for tag " + dialogFragment.getTag());
      }
    }
    else
    {
      // Same store-then-web fallback as above, but only ActivityNotFoundException triggers the web
      // address here.
      if(pressedOk)
      {
        try
        {
          Uri marketUrl = Uri.parse("market://details?id=" + ActivityDialogHandler.this.activity.getPackageName());
          ActivityDialogHandler.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUrl));
        }
        catch(ActivityNotFoundException e)
        {
          Uri storeUrl = Uri.parse("https://play.google.com/store/apps/details?id=" + ActivityDialogHandler.this.activity.getPackageName());
          ActivityDialogHandler.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, storeUrl));
        }
      }
    }
  }

  /**
   * A fragment that implements TtsCallback runs its own install. Any other fragment, including
   * null, falls back to a data install using the "acd" preference, which is "" when unset.
   */
  public final void handleFragmentResult(Fragment fragment)
  {
    if(fragment instanceof TtsCallback)
    {
      TtsCallback ttsCallback = (TtsCallback)fragment;
      ttsCallback.startInstall();
    }
    else
    {
      String backupLink = PreferenceManager.getDefaultSharedPreferences(activity).getString("acd", "");
      TtsInstaller.startDataInstall(backupLink, activity);
    }
  }

  /**
   * Resolves the fragment on screen through FragmentFactory for this activity; the result may be
   * null and callers check its type before using it.
   */
  public final Fragment getCurrentFragment()
  {
    Fragment currentFragmentInMainActivity = FragmentFactory.findCurrentFragment(activity);
    return currentFragmentInMainActivity;
  }

  /**
   * -1 (positive) cancels a LocaleListener and -3 (neutral) is described below. Any other value,
   * such as -2 or a list index like 0 from onItemClick, asks a BackHandler fragment to go back.
   */
  public final void handleSecondaryResult(int result) {
    Fragment screenFragment = getCurrentFragment();
    if (result == DialogInterface.BUTTON_POSITIVE) {
      if (screenFragment instanceof LocaleListener) {
        LocaleListener localeListener = (LocaleListener) screenFragment;
        localeListener.onCancel();
      }
    } else if (result == DialogInterface.BUTTON_NEUTRAL) {
      // The neutral choice stores the flag first. It then either leaves the workout screen or
      // hands the wizard its voice-off callback.
      AudioPrefs.markLegacyFlagSet(activity);
      if (screenFragment instanceof WorkoutMainFragment) {
        WorkoutMainFragment workoutFragment = (WorkoutMainFragment) screenFragment;
        workoutFragment.navigateBack();
      } else if (screenFragment instanceof PlanWizardFragment) {
        PlanWizardFragment wizardFragment = (PlanWizardFragment) screenFragment;
        wizardFragment.onCreate2();
      }
    } else if (screenFragment instanceof BackHandler) {
      BackHandler backable = (BackHandler) screenFragment;
      backable.handleBack();
    }
  }

  /**
   * Same dispatch as handleSecondaryResult, except that -1 starts the TTS install through
   * handleFragmentResult. For example, -3 sets the flag and then leaves the workout screen or
   * calls onCreate2 on the plan wizard.
   */
  public final void handlePrimaryResult(int result) {
    Fragment screenFragment = getCurrentFragment();
    if (result == DialogInterface.BUTTON_POSITIVE) {
      handleFragmentResult(screenFragment);
    } else if (result == DialogInterface.BUTTON_NEUTRAL) {
      AudioPrefs.markLegacyFlagSet(activity);
      if (screenFragment instanceof WorkoutMainFragment) {
        WorkoutMainFragment workoutFragment = (WorkoutMainFragment) screenFragment;
        workoutFragment.navigateBack();
      } else if (screenFragment instanceof PlanWizardFragment) {
        PlanWizardFragment wizardFragment = (PlanWizardFragment) screenFragment;
        wizardFragment.onCreate2();
      }
    } else if (screenFragment instanceof BackHandler) {
      BackHandler backable = (BackHandler) screenFragment;
      backable.handleBack();
    }
  }

  /**
   * List dialogs pass the chosen item index or button constant straight to the helpers. Only "bf"
   * and "bk" are handled here, and any other non-empty tag throws.
   */
  @Override
  public final void onItemClick(int which, MessageDialogFragment dialogFragment)
  {
    if(dialogFragment.getTag()==null)
    {
      return;
    }
    if("bf".equals(dialogFragment.getTag()))
    {
      handlePrimaryResult(which);
    }
    else if("bk".equals(dialogFragment.getTag()))
    {
      handleSecondaryResult(which);
    }
    else if(!TextUtils.isEmpty(dialogFragment.getTag()))
    {
      throw new IllegalArgumentException("Activity " + ActivityDialogHandler.class.toString()+" must implement OnDialogPositiveResultListener for tag " + dialogFragment.getTag());
    }
  }


  /**
   * Prefers the current fragment when it is a LocaleListener and otherwise checks the fragment in
   * android.R.id.content. If neither listens, the locale change is not delivered.
   */
  public final void applyLocale(Locale locale)
  {
    Fragment currentFragmentInMainActivity = FragmentFactory.findCurrentFragment(activity);
    Fragment screenFragment = currentFragmentInMainActivity instanceof LocaleListener? currentFragmentInMainActivity:activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    if((screenFragment!=null)&&(screenFragment instanceof LocaleListener))
    {
      // The listener gets a TtsData built from the fixed name array, the matching values from
      // InfoDialog, and the current voice and timing singletons, together with the new locale.
      String[] permissions = ExerciseNames.fixed;
      String[] permissionGroups = new InfoDialog(activity).getTtsDataAll(activity, permissions);
      LocaleListener localeListener = (LocaleListener)screenFragment;
      localeListener.onLocaleChanged(new TtsData(permissions, permissionGroups, VoiceDataManager.getInstance(activity), TimingSettings.getInstance(activity)), locale);
    }
  }
}
