/*
 * Base activity that the app's screens extend. It applies the theme, locale and volume stream;
 * wires up the data-service helper, billing, image loader and dialog-result routing; and runs
 * startup work in onCreate such as preference migrations, a remote-config fetch, update and news
 * checks and an agreement dialog. The version-check callbacks share the progressDialog field:
 * refresh creates it, and each callback shows a message only while it is non-null, then onStart2
 * dismisses and clears it. The data-service helper is bound in onStart and unbound in onStop.
 * onDestroy releases the player and billing manager, stores the installed version code and drops
 * cached static instances.
 */
package com.drabedex.a6w;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import androidx.annotation.NonNull;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.core.app.NotificationManagerCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.drabedex.a6w.alarm.SoundService;
import com.drabedex.a6w.application.AppFlags;
import com.drabedex.a6w.application.EulaManager;
import com.drabedex.a6w.application.ResourceText;
import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.application.analytics.TextProvider;
import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.audio.countdown.CountdownVoicePrefs;
import com.drabedex.a6w.audio.countdown.ExerciseVoiceFiles;
import com.drabedex.a6w.audio.sound.SoundPrefs;
import com.drabedex.a6w.sound.SpeechPrefs;
import com.drabedex.a6w.billing.BillingHandler;
import com.drabedex.a6w.config.AppConfig;
import com.drabedex.a6w.database.service.DataServiceHelper;
import com.drabedex.a6w.dialogs.DialogNavigator;
import com.drabedex.a6w.fit.FitResult;
import com.drabedex.a6w.fit.FitResultListener;
import com.drabedex.a6w.fragment.dialogs.MessageDialog2;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.fragment.dialogs.TitledMessageDialog;
import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.a6w.fragment.navigation.FragmentIndex;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.notification.WorkoutNotification;
import com.drabedex.a6w.misc.permission.StoragePermissionTask;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.prefs2.LanguagePrefs;
import com.drabedex.a6w.prefs2.ReminderPrefs;
import com.drabedex.a6w.reminder.ReminderAlarm;
import com.drabedex.a6w.reminder.ReminderNotification;
import com.drabedex.a6w.report.ReminderReportHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.a6w.update.AppVersionDialogListener;
import com.drabedex.a6w.update.DialogResultHandler;
import com.drabedex.a6w.update.PlaceholderHolder;
import com.drabedex.a6w.update.UpdateCallback;
import com.drabedex.a6w.update.VersionChecker;
import com.drabedex.android.app.BaseActivity;
import com.drabedex.android.app.FragmentHelper;
import com.drabedex.android.app.Validatable;
import com.drabedex.android.billing.core.BillingManager;
import com.drabedex.database.service.DataService2;
import com.drabedex.task.countdown.tts.task.TtsCheckTask;
import com.drabedex.task.countdown.tts.task.TtsGenerateTask;
import com.drabedex.utils.audio2.StreamType;
import com.drabedex.utils.dialog.TranslatorKeys;
import com.drabedex.utils.integrity.Environment2;
import com.drabedex.utils.integrity.RootDetector;
import com.drabedex.utils.integrity.SignatureChecker;
import com.drabedex.utils.lifecycle.Resettable;
import com.drabedex.utils.rating.RatingPrefs;
import com.drabedex.utils.news.NewsActionType;
import com.drabedex.utils.news.NewsCallback;
import com.drabedex.utils.news.NewsItem;
import com.drabedex.utils.news.data.NewsReporter;
import com.drabedex.utils.news.push.NotificationActions;
import com.drabedex.utils.system.android.LocaleWrapper;
import com.drabedex.utils.system.android.device.MenuKeyUtils;
import com.drabedex.utils.system.android.fragment.dialog.OnDialogResultListener;
import com.drabedex.utils.system.android.referrer.UtmReferrer;
import com.drabedex.utils.system.android.transition.ActivityTransitions;
import com.drabedex.utils.system.android.transition.PlayerProvider;
import com.drabedex.utils.update.Refreshable;
import com.drabedex.utils.update.UpdateListener;
import com.drabedex.utils.update.VersionInfo;
import com.drabedex.utils.update.VersionPrefs;
import com.drabedex.view.image.ImageLoader;
import com.drabedex.view.image.ImageLoader2;
import com.drabedex.view.image.ImageLoaderProvider;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The activity itself is the callback target for update checks, news, dialog results and remote
 * images, and it provides the media player and image loader, so collaborators that receive this
 * call straight back into the methods below.
 */
public abstract class BaseActivity2 extends BaseActivity implements UpdateCallback, TextProvider, Environment2, UpdateListener, Refreshable,
        NewsCallback, PlayerProvider, OnDialogResultListener, ImageLoaderProvider {
    private static final String tag = AppConfig.prefix + "_BaMnAct";
    private DialogResultHandler dialogHelper;
    /**
     * Default shared preferences, assigned in onCreate and read there for the "ii" and "acc" keys
     * of the agreement step.
     */
    protected SharedPreferences prefs;
    /**
     * Created near the end of onCreate; the permission and activity-result callbacks check it for
     * null before forwarding to it.
     */
    public StoragePermissionTask permissionHandler;
    /**
     * Created before super.onCreate, bound in onStart and unbound in onStop; errors it reports
     * arrive at errorListener.
     */
    public DataServiceHelper databaseService;
    private AppVersionDialogListener updateChecker;
    private VersionChecker appUpdater;
    /**
     * Non-null only between refresh() and the next onStart2(); the update callbacks use it as the
     * sign that the user asked for the check, and they show a message only then.
     */
    private ProgressDialog progressDialog;
    /**
     * Created and configured in onCreate, handed out by getMediaPlayer, then released and set to
     * null in onDestroy, so callers after destruction get null.
     */
    private MediaPlayer mediaPlayer;
    private ImageLoader viewHelper;
    /**
     * Billing manager built in onCreate with the key from ResourceText; onDestroy calls destroy on
     * it when it exists.
     */
    private BillingManager resourceManager;
    /**
     * Receives results from databaseService. A Google API error type opens the Play services error
     * dialog for the result's code; any other result shows a short Snackbar in the main
     * coordinator layout, but only if it carries a message, so results without one are dropped
     * silently.
     */
    private FitResultListener errorListener = new FitResultListener() {
        @Override
        public final void onResult(FitResult fitResult) {
            boolean isGmsError = fitResult.type == FitResult.FitResultType.ERROR_GOOGLE_API;
            if (isGmsError) {
                GoogleApiAvailability.getInstance().getErrorDialog(BaseActivity2.this, fitResult.code, 0).show();
            } else {
                if (fitResult.hasMessage()) {
                    Snackbar.make(findViewById(AppResources.Ids.cxMainCoordinatorLayout), fitResult.message, Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that every view inflated
        // afterwards uses it.
        setTheme(ThemeManager.getInstance().getTheme(this).getThemeResId());
        // Leaves a crash-report breadcrumb; which string is logged depends on whether the activity
        // is being restored or started fresh.
        if (savedInstanceState != null) {
            Crashlytics.log(SystemHelper.getText(AppResources.Strings.Sjrcis_MoxuAvkqixay_OsRqCglumv, this));
        } else {
            Crashlytics.log(SystemHelper.getText(AppResources.Strings.Sjrcis_MoxuAvkqixay_OsCdspay, this));
        }

        Crashlytics.log(SystemHelper.getText(AppResources.Strings.Sjrcis_GPS, this));
        Crashlytics.log(SystemHelper.getText(AppResources.Strings.Sjrcis_Siewikk, this));
        Crashlytics.log(SystemHelper.getText(AppResources.Strings.Sjrcis_FB, this));
        // A further breadcrumb records whether AppPreferences reports the feature as enabled.
        if (AppPreferences.isFeatureEnabled(this)) {
            Crashlytics.log(SystemHelper.getText(AppResources.Strings.Sjrcis_IgThvevb, this));
        } else {
            Crashlytics.log(SystemHelper.getText(AppResources.Strings.Sjrcis_IgPoigv, this));
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        updateChecker = new AppVersionDialogListener(this);
        dialogHelper = new DialogResultHandler(this);
        appUpdater = new VersionChecker();
        mediaPlayer = new MediaPlayer();
        // From API 21 the player gets media usage attributes with the music stream as the legacy
        // type; older devices only get the music stream type.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            mediaPlayer.setAudioAttributes(audioAttributes);
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        // Built from the base class's intentManager and lifecycle before super.onCreate. The
        // listener is attached at once so that errors during setup reach errorListener.
        databaseService = new DataServiceHelper(this, intentManager, lifecycle);
        databaseService.listener = errorListener;
        super.onCreate(savedInstanceState);
        AnalyticsTracker.logAction(this, this, AnalyticsTracker.LifecycleEvent.CREATE);

        viewHelper = ImageLoader2.create(this);
        viewHelper.loadingEnabled = true;

        // Launch extras are handled only on a fresh create, so a recreated activity does not
        // repeat a store link or dialog; intents that arrive later come through onNewIntent.
        if (savedInstanceState == null) {
            handleIntentExtras(getIntent());
        }
        // The layout comes from the subclass, which makes getLayoutResId the one member a subclass
        // must provide.
        setContentView(getLayoutResId());
        // Each creation cancels a pending reminder notification and reschedules the reminder alarm
        // in the background.
        ReminderNotification.cancelReminder(this);
        ReminderAlarm.rescheduleInBackground(this);
        new RatingPrefs();

        // "abcdef_1" counts creations, and "abcdefg" gets the current time once, when "abcde_2" is
        // false and no time is stored yet. For example, the first launch stores count 1 plus a
        // timestamp, and later launches raise the count to 2, 3 and so on while keeping the first
        // timestamp. All edits go out in a single apply.
        final SharedPreferences rp_s = getSharedPreferences("abcd_2", 0);
        final SharedPreferences.Editor rp_e = rp_s.edit();
        rp_e.putLong("abcdef_1", rp_s.getLong("abcdef_1", 0) + 1);
        if (!rp_s.getBoolean("abcde_2", false)) {
            if (rp_s.getLong("abcdefg", 0) == 0) {
                rp_e.putLong("abcdefg", Calendar.getInstance().getTimeInMillis());
            }
        }
        rp_e.apply();

        // Remote config with local defaults.
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // A local default of 0 for the single key means reads return 0 until a fetch succeeds;
        // fetched values are activated only when the task reports success.
        Map<String, Object> def = new HashMap<>(1);
        def.put(SystemHelper.getText(AppResources.Strings.p6w_vjqahtCigwqt_wrmOuxucchf, this), 0);
        mFirebaseRemoteConfig.setDefaults(def);
        mFirebaseRemoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public final void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    mFirebaseRemoteConfig.activateFetched();
                }
            }
        });
        ActivityTransitions.applyOpenTransition(this);

        // If the music stream is not the stored default, the volume keys control the stream chosen
        // for the speaker setting; otherwise they control the output stream. Either way, the
        // priority StreamType derives from the stored index is what gets passed on.
        int outputStreamNr = AudioPreferences.getOutputStreamType(this);
        int outputStreamPrio = StreamType.getPriority(StreamType.fromIndex(outputStreamNr));
        int volumeStream = !AudioPreferences.isMusicStreamDefault(this)
                ? StreamType.getPriority(StreamType.fromIndex(AudioPreferences.getSpeakerStreamType(this))) : outputStreamPrio;
        setVolumeControlStream(volumeStream);
        new AnalyticsTracker();
        // When the package name differs from the one stored in resources, an analytics event is
        // sent with the actual package name as its label.
        if (!SystemHelper.getText(AppResources.Strings.p6w_tfgwovlNtdmFgle, this).equals(getPackageName())) {
            AnalyticsTracker.trackEventWithLabel(SystemHelper.getText(AppResources.Strings.p6w_kf_Pwghwr, this), SystemHelper.getText(AppResources.Strings.p6w_kf_Pwghwr_PnrraeiNeys, this), getPackageName());
        }
        // Reads the system setting that finishes activities as soon as they leave the screen, from
        // the global table on API 17 and later and from the system table before that. A value of 1
        // shows a warning dialog whose negative button carries the developer-settings text.
        boolean alwaysKillActivities = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? Settings.Global.getInt(getApplicationContext().getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1
                : Settings.System.getInt(getApplicationContext().getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1;
        if (alwaysKillActivities) {
            SimpleAlertDialog dialog = SimpleAlertDialog.create(
                    SystemHelper.getText(AppResources.Strings.killActivities_dialogWarning,this),
                    SystemHelper.getText(AppResources.Strings.killActivities_dialogMessage,this)
            );
            dialog.negativeText = SystemHelper.getText(AppResources.Strings.killActivities_btnGoToDeveloperSettings, this);
            dialog.show(getSupportFragmentManager(), "ag");
        }

        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Converts the old boolean "ee" into the string key "aak", where true becomes "0" and
        // false becomes "1", then removes "ee" so the migration runs only once. For example, a
        // stored false leaves "aak" set to "1".
        if (defaultPrefs.contains("ee"))
        {
            boolean value = defaultPrefs.getBoolean("ee", true);

            if (value)
                defaultPrefs.edit().putString("aak", "0").commit();
            else
                defaultPrefs.edit().putString("aak", "1").commit();

            defaultPrefs.edit().remove("ee").commit();
        }

        // The same one-time conversion moves the boolean "y" to the string "aal".
        if (defaultPrefs.contains("y"))
        {
            boolean value = defaultPrefs.getBoolean("y", false);

            if (value)
                defaultPrefs.edit().putString("aal", "0").commit();
            else
                defaultPrefs.edit().putString("aal", "1").commit();

            defaultPrefs.edit().remove("y").commit();
        }

        // The same one-time conversion moves the boolean "z" to the string "aam".
        if (defaultPrefs.contains("z"))
        {
            boolean value = defaultPrefs.getBoolean("z", true);

            if (value)
                defaultPrefs.edit().putString("aam", "0").commit();
            else
                defaultPrefs.edit().putString("aam", "1").commit();

            defaultPrefs.edit().remove("z").commit();
        }

        // Automatic update check with false as its first argument. The result comes back through
        // onVersionResult or the onUpdate callbacks, and because progressDialog is still null at
        // this point, those callbacks show no message.
        VersionChecker.checkForUpdate(false, this, this);
        new ResourceText();
        resourceManager = new BillingManager(this, ResourceText.getPublicKey(this), new BillingHandler(this));

        // The last-seen version is written only in onDestroy, so the very first run never checks
        // for news; later runs do, and matching items arrive in onNews.
        SharedPreferences versionPrefs = VersionPrefs.getPrefs(this);
        boolean hasLastSeenVersion = versionPrefs.getInt(VersionPrefs.Keys.lastSeenKey, 0) > 0;

        if (hasLastSeenVersion) {
            NewsReporter reporter = new NewsReporter("https://www.vendor.example/news/", this, this);
            reporter.check();
        }
        EulaManager eulaManager = new EulaManager();
        boolean show = eulaManager.showDialog((Activity) this);
        // The agreement message appears when EulaManager asks for it and the stored "ii" differs
        // from acceptedVersion. The value is committed right after, so the message shows once per
        // accepted version. A stored value below 91000, including the 0 of a fresh install, also
        // clears "acc" and regenerates the count-one voice file.
        if (show && prefs.getInt("ii", 0) != EulaManager.acceptedVersion) {
            if (prefs.getInt("ii",0) < 91000) {
                prefs.edit().remove("acc").apply();

                // prepare must run before execute on the same ExerciseVoiceFiles instance.
                final ExerciseVoiceFiles files = new ExerciseVoiceFiles(new String[]{ExerciseVoiceFiles.countOne});
                files.prepare(this);
                files.execute(this);
            }
            String msg = SystemHelper.getText(AppResources.Strings.roalkjpau_kymrqyh, this);
            MessageDialog2 messageDialog = MessageDialog2.newTitledMessage(SystemHelper.getText(AppResources.Strings.roalkjpau,this), msg);
            messageDialog.cancelable = true;
            messageDialog.show(getSupportFragmentManager(), "b");
            prefs.edit().putInt("ii", EulaManager.acceptedVersion).commit();
        }

        // The cast depends on createHelper returning an AppFragmentChanger; several methods here
        // rely on the same cast.
        permissionHandler = new StoragePermissionTask((AppFragmentChanger) helper);

        // The signature check runs only on a fresh create; a result of 7 sends an analytics event.
        if (savedInstanceState == null) {
            new SignatureChecker();
            int signature = SignatureChecker.checkSignature(this);
            boolean headless = signature == 7;
            if (headless) {
                new AnalyticsTracker();
                AnalyticsTracker.trackEvent(((AppFragmentChanger) helper).getString(AppResources.Strings.p6w_kf_Pwghwr), ((AppFragmentChanger) helper).getString(AppResources.Strings.p6w_kf_Pwghwr_DvumepisxSwvuumlzr));
            }
        }
    }

    @Override
    protected void onPause() {
        // Analytics hears about the pause before the framework pause runs.
        AnalyticsTracker.logAction(this, this, AnalyticsTracker.LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        AnalyticsTracker.logAction(this, this, AnalyticsTracker.LifecycleEvent.RESUME);
        // On every resume the window leaves fullscreen and the action bar is shown, whatever the
        // previous screen set. This assumes the support action bar exists.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().show();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        AnalyticsTracker.logAction(this, this, AnalyticsTracker.LifecycleEvent.DESTROY);
        // The player is released after super.onDestroy and then set to null, so getMediaPlayer
        // returns null from then on.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (resourceManager != null) resourceManager.destroy();

        // Notification id 1 is the workout notification that onUserInteraction posts; it is
        // cancelled whenever the activity is destroyed.
        SoundService.startPlayerIfEnabled(this);
        NotificationManagerCompat.from(this).cancel(1);
        //update last seen version number
        try {
            // Stores the installed version code as last seen, which is what lets onCreate run the
            // news check on later starts. Any failure here is ignored and leaves the old value in
            // place.
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            SharedPreferences prefs = VersionPrefs.getPrefs(this);
            prefs.edit().putInt(VersionPrefs.Keys.lastSeenKey, info.versionCode).commit();
        } catch (Exception ignored) {
        }
        // Clears SystemHelper's cache, resets the theme manager and nulls the static instances of
        // four preference holders, so they are not kept between activity instances.
        SystemHelper.resetCache();
        ThemeManager.getInstance().reset();
        // Drop cached singletons
        SoundPrefs.instance = null;
        SpeechPrefs.instance = null;
        CountdownPrefs.instance = null;
        CountdownVoicePrefs.instance = null;
        DataService2.init();
    }

    @Override
    protected final FragmentHelper createHelper(Bundle savedInstanceState) {
        // Every cast of helper to AppFragmentChanger in this class depends on this return type.
        return new AppFragmentChanger(this, lifecycle, savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the fragment in the main container, or to the root content fragment
        // if there is none, and then to the permission handler.
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(AppResources.Ids.bhil_kvsDtaubcaVxlw);
        if (fragment == null) fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        if (permissionHandler != null) permissionHandler.checkResult(requestCode, resultCode, data);
    }

    /* Handles the action extras of the launching intent */
    private void handleIntentExtras(Intent intent) {
        // An intent without extras does nothing.
        if (intent == null || intent.getExtras() == null) return;
        // The UTM referrer is appended to store ids before the links are opened.
        NotificationActions actions = new DialogNavigator();
        UtmReferrer utmReferrer = new UtmReferrer("a6wapp", "firebase_messaging");
        actions.actionHelper = utmReferrer;

        Bundle extras = intent.getExtras();
        if (extras == null) return;

        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            String str = "Key: " + key + " Value: " + value;
        }

        // Only the first matching key is acted on, in this order: market link, developer page,
        // named message, in-app purchase view.
        if (extras.containsKey("go_to_market")) {
            String link = extras.getString("go_to_market");
            if (actions.actionHelper != null) link += actions.actionHelper.getReferrer();
            // The store app's scheme is tried first. If starting it throws, for example because no
            // app handles the scheme, the same id opens in the web store instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
            }
        } else if (extras.containsKey("go_to_dev_page")) {
            String link = extras.getString("go_to_dev_page");
            if (actions.actionHelper != null) link += actions.actionHelper.getReferrer();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + link)));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + link)));
            }
        } else if (extras.containsKey("show_message")) {
            String name = extras.getString("show_message");
            actions.handleNamedAction(name, this);
        } else if (extras.containsKey("open_iap_view")) {
            actions.handleDefaultAction(this);
        }

    }

    @Override
    public final ImageLoader getImageLoader() {
        return viewHelper;
    }

    @Override
    public final void onNews(NewsItem item) {
        try {
            // YesNoLink items get a titled dialog, with an image when a URL is present. The link
            // is stored in the dialog arguments as the link type's text followed by the URL, and
            // optional link text replaces the negative button label. Every other action type gets
            // a plain titled message.
            if (item.actionType == NewsActionType.YesNoLink) {
                TitledMessageDialog dialog;
                if (!TextUtils.isEmpty(item.imageUrl)) {
                    dialog = TitledMessageDialog.createWithExtra(item.title, item.text, item.imageUrl);
                } else {
                    dialog = TitledMessageDialog.create(item.title, item.text);
                }
                dialog.getArguments().putString("intentLink", item.linkType.toString() + item.linkUrl);
                if (!TextUtils.isEmpty(item.linkText)) {
                    dialog.negativeText = item.linkText;
                }
                dialog.show(getSupportFragmentManager(), "ah");
            } else {
                MessageDialog2 messageDialog = MessageDialog2.newTitledMessage(item.title, item.text);
                messageDialog.show(getSupportFragmentManager(), "ah");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onVersionResult(VersionInfo versionInfo) {
        // Once the activity is no longer alive, results are ignored, so no dialog is shown on a
        // finished activity.
        if (isActivityAlive()) {
            // Any progress dialog is dismissed before the version info is handed to the update
            // listener, which may then show its own dialog.
            onStart2();
            updateChecker.onVersionChecked(versionInfo);
        }
    }

    @Override
    public final void onUpdateFailed() {
        if (isActivityAlive()) {
            AppVersionDialogListener dialog = updateChecker;
            // The message shows only when progressDialog exists, meaning the user started the
            // check through refresh; the automatic check from onCreate ends silently.
            if (progressDialog != null) {
                try {
                    MessageDialog2 dlg = MessageDialog2.newTitledMessage("",
                            dialog.activity.getString(AppResources.Strings.appVersionUtils_CurrentAppVersionIsUpToDate));
                    dlg.show(dialog.activity.getSupportFragmentManager(), "aa");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onStart2();
        }
    }

    @Override
    public final void onUpdateSkipped() {
        if (isActivityAlive()) {
            AppVersionDialogListener dialog = updateChecker;
            // The same rule applies: text is shown only for a check the user started, under its
            // own fragment tag.
            if (progressDialog != null) {
                try {
                    MessageDialog2 dlg = MessageDialog2.newTitledMessage("",
                            dialog.activity.getString(AppResources.Strings.appVersionUtils_GettingNewAppVersionInfoFailed));
                    dlg.show(dialog.activity.getSupportFragmentManager(), "az");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onStart2();
        }
    }

    @Override
    public final void onUpdateAccepted() {
        if (isActivityAlive()) {
            AppVersionDialogListener dialog = updateChecker;
            // The same rule applies: text is shown only for a check the user started, under its
            // own fragment tag.
            if (progressDialog != null) {
                try {
                    MessageDialog2 dlg = MessageDialog2.newTitledMessage("", dialog.activity.getString(AppResources.Strings.appVersionUtils_ThereIsNoInternetConnection));
                    dlg.show(dialog.activity.getSupportFragmentManager(), "ab");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onStart2();
        }
    }

    /**
     * Dismissal can throw if the dialog's window is already gone, so errors are swallowed and the
     * field is cleared in every case.
     */
    private void onStart2() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        progressDialog = null;
    }

    @Override
    public final void onBooleanResult(boolean result, DialogFragment dialog) {
        // Both dialog result callbacks are passed unchanged to the DialogResultHandler created in
        // onCreate.
        dialogHelper.onBooleanResult(result, dialog);
    }

    @Override
    public final void onButtonResult(int button, DialogFragment dialog) {
        dialogHelper.onButtonResult(button, dialog);
    }

    @Override
    public final void refresh() {
        // Shows a progress dialog and starts a check with true as its first argument; the
        // callbacks above close the dialog whether the check succeeds or fails.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(SystemHelper.getText(AppResources.Strings.appVersionUtils_CheckingForLatestAppVersion, this));
        progressDialog.show();
        VersionChecker.checkForUpdate(true, this, this);
    }

    @Override
    public final MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public RootDetector getDetector() {
        // Each call creates a new detector.
        return new RootDetector();
    }

    @Override
    public void onBackPressed() {
        new PlaceholderHolder();
        AppCompatActivity activity = ((AppFragmentChanger) helper).host;
        new TranslatorKeys();
        int currentIndex = FragmentIndex.getCurrentIndex();
        boolean backHandled = false;
        // A shown review prompt skips the screen specific checks below.
        prompts:
        {
            // On screen index 27, the back press counts as handled when both stored flags are
            // false and the activity is Resettable and reports itself ready. Otherwise the press
            // falls through to the normal back handling below.
            if (currentIndex == 27) {
                if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(SystemHelper.getText(AppResources.Strings.p6w_ojc_IhPlh, activity), false)
                        && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(SystemHelper.getText(AppResources.Strings.klrqmtrCcbwukzabc_Orljv_Oeacheiy, activity), false)
                        && activity instanceof Resettable) {
                    backHandled = ((Resettable) activity).isReady();
                }
            } else {
                // While "cx_Translator_a_3" is false, each back press raises "cx_Translator_b_3".
                // Once the count read reaches 10, the flag is set for good. For example, the
                // eleventh press reads 10, stores 11 and shows the prompt. If the device language
                // is Polish, the flag is still set but no prompt appears.
                if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("cx_Translator_a_3", false)) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    int showCount = prefs.getInt("cx_Translator_b_3", 0);
                    boolean showReview = showCount >= 10;
                    prefs.edit().putInt("cx_Translator_b_3", ++showCount).commit();

                    if (showReview) {
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("cx_Translator_a_3", true).commit();
                        if ("pl".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
                            showReview = false;
                        }
                    }
                    if (showReview) {
                        SimpleAlertDialog.create(SystemHelper.getText
                                (AppResources.Strings.re_leamsoipig_bepusjeyiAde, activity),
                                SystemHelper.getText(AppResources.Strings.iyalwqefsAwjHvtcDpajslIztd, activity))
                                .show(activity.getSupportFragmentManager(), "al");
                        // Leaving the block after the prompt keeps backHandled false, so the back
                        // press still goes through below.
                        break prompts;
                    }
                }
                // On screen indices 6, 19 and 37, any running TTS check and generation are
                // stopped. On index 21, a reminder hint appears when no report was made, reminders
                // are off and the hint is due.
                if (FragmentIndex.getCurrentIndex() != 6 && FragmentIndex.getCurrentIndex() != 19 && FragmentIndex.getCurrentIndex() != 37) {
                    if (FragmentIndex.getCurrentIndex() == 21 && !ReminderReportHelper.getInstance(activity).isReminderReported()
                            && !ReminderPrefs.isReminderEnabled(activity) && ReminderPrefs.shouldShowHint(activity)) {
                        SimpleAlertDialog dialog = SimpleAlertDialog.create("", SystemHelper.getText(AppResources.Strings.
                                p6w_uziehxvh_WwhakYmyLmwsTvEgrjytWopotyfRttcgume, activity));
                        dialog.show(activity.getSupportFragmentManager(), "bg");
                    }
                } else {
                    TtsCheckTask.stopChecks();
                    TtsGenerateTask.stopGeneration();
                }
            }
        }
        if (!backHandled) {
            boolean goBack;
            Fragment fragment = ((AppFragmentChanger) helper).fragmentChanger.getCurrentFragment();
            // A Validatable fragment lets the activity go back only when it reports itself
            // invalid; any other fragment does so only when the fragment changer cannot go back
            // itself.
            if (fragment instanceof Validatable) {
                Validatable validatable = (Validatable) fragment;
                goBack = !validatable.isValid();
            } else goBack = !((AppFragmentChanger) helper).fragmentChanger.canGoBack();
            if (goBack) {
                try {
                    // The IllegalStateException that the framework back handling can throw is
                    // printed instead of crashing.
                    super.onBackPressed();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras of intents delivered to a running instance are handled in the same way as launch
        // extras.
        handleIntentExtras(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the framework call so the storage task sees every permission result.
        if (permissionHandler != null) permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        AnalyticsTracker.logAction(this, this, AnalyticsTracker.LifecycleEvent.START);

        super.onStart();
        // Binding in onStart and unbinding in onStop keep the service connection tied to the
        // visible period of the activity.
        if (databaseService != null) databaseService.bind();
    }

    @Override
    protected void onStop() {
        AnalyticsTracker.logAction(this, this, AnalyticsTracker.LifecycleEvent.STOP);

        super.onStop();
        if (databaseService != null) databaseService.unbind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On devices with a hardware menu key, key-down is consumed so that key-up alone opens the
        // options menu.
        if (keyCode == KeyEvent.KEYCODE_MENU && MenuKeyUtils.hasMenuKey()) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the saved language before any resources load, so every string
        // in this activity uses that locale.
        super.attachBaseContext(LocaleWrapper.wrap(newBase, LanguagePrefs.getLocale(newBase)));
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving while on the home screen sets the shared flag. Android calls onUserInteraction
        // before onUserLeaveHint, so the flag ends up true even though that method clears it.
        if (FragmentIndex.isHomeIndex()) {
            AppFlags.enabled = true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && MenuKeyUtils.hasMenuKey()) {
            openOptionsMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch or key clears the flag that onUserLeaveHint sets.
        AppFlags.enabled = false;

        if (FragmentIndex.isHomeIndex()) {
            SharedPreferences prefs = getSharedPreferences("task_state", Context.MODE_PRIVATE);
            // Missing keys count as paused, so the workout notification is posted only when both
            // isPaused and isStopped are stored as false.
            boolean isPaused = prefs.getBoolean("isPaused", true) || prefs.getBoolean("isStopped", true);

            if (!isPaused) {
                new WorkoutNotification();
                NotificationManagerCompat.from(this).notify(1, WorkoutNotification.buildWorkoutNotification(this));
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The framework title is not set; only the support action bar's title changes, and only
        // when the bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Layout resource that onCreate passes to setContentView after the helpers and super.onCreate
     * are set up.
     */
    protected abstract int getLayoutResId();
}
