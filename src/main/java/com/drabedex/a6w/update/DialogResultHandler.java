/*
 * Routes dialog results to app actions by the tag of the dialog fragment. Those actions include
 * store and web links, backup export and restore, app data reset, reminder snooze, speech locale
 * changes, permission forwarding and APK downloads. onButtonResult serves only the three-button
 * "bf" dialog, while onBooleanResult serves the yes/no tags. A null tag is ignored, and an unknown
 * non-empty tag throws IllegalArgumentException. Many branches find the fragment on screen and act
 * only if it implements the expected interface. The same object is the DownloadListener for the
 * APK download it starts, so install and failure callbacks come back here.
 */
package com.drabedex.a6w.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.drabedex.a6w.BaseActivity2;
import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.application.AppEnvironment;
import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.audio.countdown.CountdownVoicePrefs;
import com.drabedex.a6w.audio.countdown.ExerciseVoiceFiles;
import com.drabedex.a6w.audio.countdown.SpeechSettings;
import com.drabedex.a6w.backup.tasks.ExportTask;
import com.drabedex.a6w.backup.tasks.RestoreTask;
import com.drabedex.a6w.countdown.DefaultCountdownTask;
import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.a6w.database.WorkoutHistoryUpdate;
import com.drabedex.a6w.fragment.WorkoutHistoryFragment;
import com.drabedex.a6w.fragment.countdown.CountdownFragment;
import com.drabedex.a6w.fragment.countdown.WorkoutFragment;
import com.drabedex.a6w.fragment.dialogs.MessageDialog2;
import com.drabedex.a6w.fragment.dialogs.PermissionRequestDialog;
import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.a6w.fragment.navigation.FragmentFactory;
import com.drabedex.a6w.fragment.reminder.WizardFragment;
import com.drabedex.a6w.fragment.settings.TtsSettingsFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.ReminderPrefs;
import com.drabedex.a6w.prefs2.SettingsStore;
import com.drabedex.a6w.prefs2.WorkoutPrefs;
import com.drabedex.a6w.reminder.ReminderAlarm;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.listener.WorkoutListener;
import com.drabedex.android.app.Validatable;
import com.drabedex.download.ApkDownloadTask;
import com.drabedex.download.DownloadListener;
import com.drabedex.task.countdown.tts.listener.TtsSelectionListener;
import com.drabedex.task.countdown.speech.TtsDownloadHelper;
import com.drabedex.task.countdown.speech.TtsListener;
import com.drabedex.utils.system.android.AppSettings;
import com.drabedex.utils.system.android.fragment.dialog.OnDialogResultListener;
import com.drabedex.utils.system.android.permission.PermissionResultListener;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.drabedex.utils.system.android.referrer.UtmReferrer;
import com.drabedex.utils.system.android.transition.ActivityTransitions;
import com.drabedex.utils.appversion.NoLatestVersionAvailableException;
import com.drabedex.utils.update.UpdateChecker;
import com.drabedex.utils.update.VersionInfo;

import java.io.File;
import java.util.Locale;

public final class DialogResultHandler implements OnDialogResultListener, DownloadListener {
    // Constructor

    private BaseActivity2 activity;
    /**
     * Default shared preferences, fetched once in the constructor and used for the reminder
     * snooze.
     */
    private SharedPreferences preferences;

    public DialogResultHandler(BaseActivity2 activity)
    {
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }


    // My buttons

    @Override
    public final void onButtonResult(int dialogButtonCode, DialogFragment fragment) {
        // A dialog shown without a tag cannot be routed, so its result is dropped.
        if (fragment.getTag() == null) {
            return;
        }

        // Only the "bf" dialog reports raw button codes, which go straight into handleDialogCode,
        // so the neutral button can be told apart.
        if ("bf".equals(fragment.getTag())) {
            handleDialogCode(dialogButtonCode);
        } else if (!TextUtils.isEmpty(fragment.getTag())) {
            // An empty-string tag passes silently, but any other tag reaching this method is a
            // routing error and throws.
            throw new IllegalArgumentException(
                    "Activity " + getClass().toString() + " must implement OnDialogPositiveResultListener for tag "
                    + fragment.getTag());
        }
    }

    // My buttons end


    // Standard buttons

    @Override
    public final void onBooleanResult(boolean result, DialogFragment fragment) {
        if (fragment.getTag() == null) {
            return;
        }

        // <editor-fold desc="standard ones">

        if ("launcher_a".equals(fragment.getTag())) {
        } else if ("c".equals(fragment.getTag())) {
            // Opens a web page in the browser. Any exception, such as having no app to view the
            // link, is swallowed and nothing happens.
            if (result) {
                try {
                    Uri uri = Uri.parse("https://www.facebook.com/exampledeveloper");
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(i);
                    ActivityTransitions.applyOpenTransition(activity);
                } catch (Exception ignored) {
                }
            }
        } else if ("l".equals(fragment.getTag())) {
            if (result) {
                // Starts the export task with argument 1, only on a positive answer.
                new ExportTask(activity).execute(1);
            }
        } else if ("i".equals(fragment.getTag())) {
            if (result) {
                // Countdown preferences are cleared before the restore task is started.
                CountdownPrefs.getInstance(activity).clear();
                new RestoreTask(activity).execute(1);
            }
        } else if ("j".equals(fragment.getTag())) {
            // resetAppData checks the answer itself, so a negative result does nothing there.
            resetAppData(result);
        } else if ("o".equals(fragment.getTag())) {
            if (result) {
                // Yes snoozes reminders until the end of the day and reschedules the next alarm.
                // No clears any snooze, so this dialog toggles both ways.
                ReminderPrefs.setSnoozeUntilEndOfDay(preferences);
                ReminderAlarm.scheduleNextAlarm(activity);
            } else {
                ReminderPrefs.clearSnooze(activity);
            }
        } else if ("w".equals(fragment.getTag())) {
            if (result) {

                // These two labels form the referrer appended to the store URL. The store app is
                // tried first through the market scheme, and on any exception the same listing
                // opens as a web page.
                String n = "a6w";
                String m = "workoutcompleted";
                UtmReferrer utmReferrer = new UtmReferrer(n, m);
                try {
                    Uri uri = Uri.parse("market://details?id=com.example.abs.ii" + utmReferrer.getReferrer());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(i);
                    ActivityTransitions.applyOpenTransition(activity);
                } catch (Exception ignored) {
                    Uri uri = Uri.parse(
                            "https://play.google.com/store/apps/details?id=com.example.abs.ii" + utmReferrer.getReferrer());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(i);
                    ActivityTransitions.applyOpenTransition(activity);
                }
            }
        } else if ("x".equals(fragment.getTag())) {
            if (result) {
                try {
                    // This app's own listing, shown when AppVersionDialogListener had no download
                    // link (tag "x"). The market scheme is tried first and the https page is the
                    // fallback.
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(i);
                    ActivityTransitions.applyOpenTransition(activity);
                } catch (Exception ignored) {
                    Uri uri = Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(i);
                    ActivityTransitions.applyOpenTransition(activity);
                }
            }
        } else if ("ae".equals(fragment.getTag())) {
            if (result) {
                // Localized strings are regenerated and countdown preferences cleared before the
                // locale is applied. If the speech settings screen is showing, its subtitles are
                // refreshed first.
                LocalizedStrings ls = new LocalizedStrings(activity);
                ls.createStrings();
                CountdownPrefs.getInstance(activity).clear();

                final A6wApplication app = A6wApplication.getInstance();
                final AppEnvironment components = app.environment;
                Fragment currentFragment = FragmentFactory.findCurrentFragment(activity);
                if (currentFragment != null && currentFragment instanceof TtsSettingsFragment) {
                    ((TtsSettingsFragment) currentFragment).refreshSubtitles();
                }

                DefaultCountdownTask tts = new DefaultCountdownTask();
                // The locale comes from a fresh default countdown task and is then passed to the
                // on-screen TtsSelectionListener through applyLocale.
                applyLocale(tts.getLocale(activity));
            }
        } else if ("ag".equals(fragment.getTag())) {
            if (result) {
                Context context = activity;
                try {
                    Intent i = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                    // NO_HISTORY keeps the developer settings screen out of the back stack. If the
                    // intent cannot be started, the app's own settings page is opened instead.
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    context.startActivity(i);
                } catch (Exception ignored) {
                    AppSettings.openAppSettings(context);
                }
            }
        } else if ("n".equals(fragment.getTag())) {
            // This dialog opens app settings on a negative answer, not a positive one.
            if (!result) {
                AppSettings.openAppSettings(activity);
            }
        } else if ("ah".equals(fragment.getTag())) {
            // Acts only when the dialog carries an "intentLink" argument. Without arguments or
            // that key, a positive answer does nothing.
            if (result && fragment.getArguments() != null && fragment.getArguments().containsKey("intentLink")) {
                try {
                    Uri uri = Uri.parse(fragment.getArguments().getString("intentLink"));
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(i);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        } else if ("al".equals(fragment.getTag())) {
            if (result) {
                try {
                    // The link is read from a string resource, and any failure to parse or open it
                    // is printed only.
                    Uri uri = Uri.parse(SystemHelper.getText(
                            AppResources.Strings.externalLink, activity));
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        } else if ("am".equals(fragment.getTag())) {
            if (result) {
                // Looks in the content frame first, then in the window's content view. onConfirmed
                // is called only if one of them implements WorkoutListener.
                Fragment selectedFragment = activity.getSupportFragmentManager()
                                                    .findFragmentById(
                                                            AppResources.Ids.contentFrame);
                if (!(selectedFragment instanceof WorkoutListener)) {
                    selectedFragment = activity.getSupportFragmentManager()
                                               .findFragmentById(android.R.id.content);
                }

                if (selectedFragment instanceof WorkoutListener) {
                    try {
                        ((WorkoutListener) selectedFragment).onConfirmed();
                    } catch (IllegalStateException ise) {
                        ise.printStackTrace();
                    }
                }
            }
        } else if ("ao".equals(fragment.getTag())) {
            if (result) {
                final CountdownPrefs countdownPrefs = CountdownPrefs.getInstance(activity);
                // Countdown preferences are cleared and defaults copied back, then English is
                // applied. The locale is fixed rather than taken from a countdown task as in "ae".
                countdownPrefs.clear();
                SettingsStore.copyDefaultsToPrefs(activity);

                final A6wApplication app = A6wApplication.getInstance();
                final AppEnvironment components = app.environment;
                Fragment currentFragment = FragmentFactory.findCurrentFragment(activity);
                if (currentFragment != null && currentFragment instanceof TtsSettingsFragment) {
                    ((TtsSettingsFragment) currentFragment).refreshSubtitles();
                }

                applyLocale(new Locale("en"));
            }
        } else if ("as".equals(fragment.getTag())) {
            if (result) {
                Fragment currentFragment = getCurrentFragment();
                // Only a WorkoutFragment on screen is notified. Otherwise the answer has no
                // effect.
                if (currentFragment != null && currentFragment instanceof WorkoutFragment) {
                    ((WorkoutFragment) currentFragment).onPositiveResult();
                }
            }
        } else if ("au".equals(fragment.getTag())) {
            // Runs for both answers. "acg" is set to true with a synchronous commit before the
            // history list is refreshed, so the refresh sees the new value.
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            sharedPrefs.edit().putBoolean("acg", true).commit();
            Fragment currentFragment = getCurrentFragment();

            if (currentFragment instanceof WorkoutHistoryFragment) {
                WorkoutHistoryFragment historyFragment = (WorkoutHistoryFragment) currentFragment;
                historyFragment.refreshHistory();
            }
        } else if ("av".equals(fragment.getTag())) {
            if (result) {
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment instanceof WorkoutHistoryFragment) {
                    WorkoutHistoryFragment historyFragment = (WorkoutHistoryFragment) currentFragment;
                    WorkoutHistoryUpdate historyUpdate = historyFragment.historyUpdate;
                    // The photo is marked as changed with a null value, meaning removed. Then
                    // editing is enabled and the preview redrawn, on the history fragment's
                    // pending update.
                    historyUpdate.photoChanged = true;
                    historyUpdate.photo = null;
                    historyFragment.enableEditing();
                    historyFragment.updatePhotoPreview();
                }
            }
        } else if ("z".equals(fragment.getTag())) {
            if (result) {
                try {
                    // The cached version from the last update dialog is preferred. Otherwise the
                    // saved version is loaded, which throws NoLatestVersionAvailableException when
                    // none exists. That exception ends in a long toast with its message.
                    VersionInfo latestVersion = null;
                    if (AppVersionDialogListener.latestVersion != null) {
                        latestVersion = AppVersionDialogListener.latestVersion;
                    } else {
                        latestVersion = UpdateChecker.loadSavedVersion(activity);
                    }

                    String versionLink = latestVersion.link;
                    String downloadTitle = SystemHelper.getText(
                            AppResources.Strings.appVersionUtils_DownloadingLatestAppVersion,
                            activity);
                    // This handler is passed as the download listener, so installApk or
                    // onDownloadFailed below receives the outcome.
                    new ApkDownloadTask(versionLink, downloadTitle, this, activity).execute();
                } catch (NoLatestVersionAvailableException ignored) {
                    ignored.printStackTrace();
                    Toast.makeText(activity, ignored.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } else if ("ba".equals(fragment.getTag())) {
            // The permission name and request code travel in the dialog's arguments. Bundle.getInt
            // yields 0 if the request code key is missing.
            if (fragment.getArguments() != null && fragment.getArguments()
                                                           .containsKey(
                                                                   PermissionRequestDialog.permissionKey)) {
                Fragment permissionResultListener = getCurrentFragment();

                String permission = fragment.getArguments()
                                            .getString(PermissionRequestDialog.permissionKey);
                int requestCode = fragment.getArguments()
                                          .getInt(PermissionRequestDialog.requestCodeKey);

                // Both answers are forwarded, and only to a current fragment that implements
                // PermissionResultListener.
                if (permissionResultListener instanceof PermissionResultListener) {
                    ((PermissionResultListener) permissionResultListener).onPermissionResult(result,
                                                                                       new RequestPermissionData(
                                                                                               permission,
                                                                                               requestCode));
                }
            }
        } else if ("y".equals(fragment.getTag()) || "ac".equals(fragment.getTag())) {
            if (result) {
                try {
                    // Unlike "x", only ActivityNotFoundException triggers the https fallback.
                    // Other exceptions propagate.
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException ignored) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                      Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
            }
        } else if ("ak".equals(fragment.getTag())) {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof WizardFragment) {
                // Runs for both answers, but only while a WizardFragment is on screen. reset is
                // called on the class, not on the instance.
                WizardFragment.reset();
            }
        } else if ("bd".equals(fragment.getTag())) {
            Fragment currentFragment = getCurrentFragment();
            // Yes runs the countdown action. No reports onFailed to a TtsListener fragment, and
            // other fragments get nothing.
            if (result) {
                handleCountdownAction(currentFragment);
            } else if (currentFragment instanceof TtsListener) {
                ((TtsListener) currentFragment).onFailed();
            }
        }

        // </editor-fold>

        else if ("bg".equals(fragment.getTag())) {
            // The cast assumes the activity's helper is an AppFragmentChanger, or a
            // ClassCastException is thrown. The number is passed as-is to showFragment.
            if (result) {
                ((AppFragmentChanger) activity.helper).fragmentChanger.showFragment(8);
            }
        } else if ("bh".equals(fragment.getTag())) {
            if (result) {
                ((AppFragmentChanger) activity.helper).fragmentChanger.showFragment(24);
            }
        } else if ("bf".equals(fragment.getTag())) {
            // A yes/no result from "bf" maps true to the positive button and false to the negative
            // one. Negative leads to the Validatable branch of handleDialogCode.
            handleDialogCode(result ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        }

        else if (!TextUtils.isEmpty(fragment.getTag())) {
            // Reached only for a non-empty tag that matched no branch above.
            throw new IllegalArgumentException(
                    "Activity " + getClass().toString() + " must implement OnDialogPositiveResultListener for tag "
                    + fragment.getTag());
        }
    }

    // Standard buttons end


    // Reset app data

    private void resetAppData(boolean result) {
        // Everything happens only on a positive answer. The editor's removals are committed
        // together at the end.
        if (result) {
            SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(activity).edit();

            LocalizedStrings ls = new LocalizedStrings(activity);
            ls.createStrings();
            CountdownPrefs countdownPrefs = CountdownPrefs.getInstance(activity);
            countdownPrefs.clear();
            // The cached singleton instances are dropped after clearing, so later getInstance
            // calls do not return the cleared objects.
            CountdownPrefs.instance = null;
            CountdownVoicePrefs.instance = null;
            ExerciseVoiceFiles exerciseVoiceFiles = new ExerciseVoiceFiles(
                    ExerciseVoiceFiles.allFiles);
            // Every exercise voice file is deleted and their settings reset before the preference
            // keys are removed.
            exerciseVoiceFiles.deleteFiles(activity);
            exerciseVoiceFiles.resetSettings(activity);

            e.remove("KEY_WeightUnit2");
            e.remove("KEY_HeightUnit2");
            e.remove(WorkoutPrefs.keyPrimary);
            // Removes hour and minute keys for days 0 to 6, fourteen keys from "abs_0_hour_" to
            // "abs_6_minutes_".
            for (int day = 0; day < 7; day++) {
                e.remove("abs_" + day + "_hour_");
                e.remove("abs_" + day + "_minutes_");
            }
            // "aaz" is the key handleDialogCode sets on the neutral button, so a reset undoes that
            // choice too.
            e.remove("aaz");
            e.remove("aak");
            e.remove("aal");
            e.remove("aam");
            e.remove("aca");
            e.remove("acb");
            e.remove(WorkoutPrefs.keySecondary);
            e.remove(WorkoutPrefs.keyRestMode);
            e.remove("o");
            e.remove("w");
            e.remove("x");
            // commit writes synchronously, so the recreated activity reads the cleared values.
            e.commit();
            activity.recreate();
        }
    }

    // Reset app data end


    // Apply locale

    private void applyLocale(Locale locale) {
        final A6wApplication app = A6wApplication.getInstance();
        final AppEnvironment components = app.environment;
        // Tries the fragment FragmentFactory reports, then the window's content view. The locale
        // is applied only if one of them is a TtsSelectionListener, otherwise it is dropped.
        Fragment currentFragment = FragmentFactory.findCurrentFragment(activity);
        if (!(currentFragment instanceof TtsSelectionListener)) {
            currentFragment = activity.getSupportFragmentManager()
                                      .findFragmentById(android.R.id.content);
        }

        if (currentFragment instanceof TtsSelectionListener) {
            // A speech task is built from the current speech settings and passed with the locale,
            // so the listener gets both at once.
            SpeechSettings speechSettings = new SpeechSettings(activity);
            ((TtsSelectionListener) currentFragment).onLocaleSelected(
                    speechSettings.buildTask(activity),
                    locale);
        }
    }

    // Apply locale end


    // Get current fragment

    private Fragment getCurrentFragment() {
        // Shared lookup for the fragment on screen. It may return null, which every caller handles
        // through instanceof checks.
        final A6wApplication app = A6wApplication.getInstance();
        final AppEnvironment components = app.environment;
        return FragmentFactory.findCurrentFragment(activity);
    }

    // Current fragment end


    // Download listener

    @Override
    public final void installApk(String path) {
        // Opens the downloaded file with the APK MIME type, so the system package installer
        // handles it. path must name the file that ApkDownloadTask wrote.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    @Override
    public final void onDownloadFailed() {
        // Shows a plain message dialog, tagged "ay", with the failure title.
        String title = SystemHelper.getText(AppResources.Strings.appVersionUtils_DownloadingLatestAppVersionFailed,
                                            activity);
        MessageDialog2.newMessage(title).show(activity.getSupportFragmentManager(), "ay");
    }

    // Download listener end


    // Handle dialog code

    private void handleDialogCode(int code) {
        // Positive runs the countdown action. Neutral stores "aaz" as "1" and then notifies a
        // countdown or wizard fragment. Any other code, such as negative, asks a Validatable
        // fragment to validate.
        Fragment currentFragment = getCurrentFragment();
        if (code == DialogInterface.BUTTON_POSITIVE) {
            handleCountdownAction(currentFragment);
        } else if (code == DialogInterface.BUTTON_NEUTRAL) {
            // Written with a synchronous commit before the fragments are notified, so they read
            // the new value.
            PreferenceManager.getDefaultSharedPreferences(activity)
                             .edit()
                             .putString("aaz", "1")
                             .commit();
            if (currentFragment instanceof CountdownFragment) {
                ((CountdownFragment) currentFragment).onNeutralResult();
            } else if (currentFragment instanceof WizardFragment) {
                ((WizardFragment) currentFragment).views.controller.update();
            }
        } else if (currentFragment instanceof Validatable) {
            ((Validatable) currentFragment).validate();
        }
    }

    // Handle dialog code end


    // Handle countdown action

    private void handleCountdownAction(Fragment currentFragment) {
        // A fragment that listens for speech is told it is ready. Otherwise a speech data download
        // is requested for a default countdown task.
        if (currentFragment instanceof TtsListener) {
            ((TtsListener) currentFragment).onReady();
        } else {
            new TtsDownloadHelper();
            TtsDownloadHelper.requestDownload(new DefaultCountdownTask().createTask(activity), activity);
        }
    }

    // Handle countdown action end
}
