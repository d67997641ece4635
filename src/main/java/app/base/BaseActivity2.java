/*
 * Serves as the shared base for the app's activities. onCreate builds the audio player, analytics
 * tracker, delegates, service connector and result fragment, then runs the launch checks (version,
 * news, changelog, stats) before subclasses fill the layout through getLayoutId and setupViews.
 * Lifecycle callbacks log a numbered event through AnalyticsTracker.logResult (2 create, 3 resume,
 * 4 pause, 5 start, 6 stop, 7 destroy), and onStart and onStop bind and unbind the connector.
 * Activity and permission results reach the visible fragment and resultQueue. onDestroy releases
 * the player and billing connection and clears process-wide singletons.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;

import analytics.Analytics;
import app.appupdate.ActivityDialogHandler;
import app.appupdate.AppVersionHandler;
import app.appupdate.AppVersionInfo;
import app.appupdate.AppVersionListener;
import app.base2.BackHandler;
import app.base2.BaseActivity;
import app.billing.BillingManager;
import app.changelog.ChangelogModels.ChangelogFile;
import app.changelog.LatestVersion;
import app.changelog.VersionCallback;
import app.changelog.VersionChecker;
import app.dialog.DialogListener;
import app.dialog.MessageDialogFragment;
import app.dialog2.BatteryWarningDialog;
import app.eula.EulaPrefs;
import app.ui.guide.BaseGuideFragment;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.image.DefaultImageLoader;
import app.image.ImageLoaderProvider;
import loader.StringLoadTask;
import loader.UrlSource;
import app.media2.PlayerHolder;
import app.navigation2.ActivityChanger;
import news.NewsItem;
import news.NewsListener;
import app.news.NewsReporter;
import app.notification.NotificationHelper;
import app.permission.ActivityResultTask;
import app.permission.PermissionHandler;
import app.permission.PermissionResultTask;
import app.prefs.AudioPrefs;
import app.prefs.ReminderPreferences;
import app.prefs2.FlagPrefs;
import app.prefs2.IntPrefs;
import app.reminder.ReminderRunnable;
import app.stats.ReportFactory;
import resources2.AnimIds;
import app.service.MediaPlayerService;
import services.AppServices;
import services.ServiceCache;
import app.settings.Provider;
import app.settings.ProviderRegistry;
import speech.ProgressTask;
import speech2.SoundFileList;
import speech2.TimingSettings;
import speech2.VoiceDataManager;
import app.res.StringResolver;
import androidx.core.app.NotificationManagerCompat;
import app.tasks2.ProviderService;
import app.tasks2.ServiceConnector;
import app.tasks2.ServiceListener;
import timer.ExerciseTimer;
import timer.TimerProvider;
import tracking.AnalyticsTracker;
import tracking.TitleProvider;
import app.ui.ChangelogDialog;
import app.ui.InfoDialog;
import app.ui.MessageDialog2;
import app.update.AppSetupComponent;
import app.update.AppUpdateHelper;
import app.update.UpdateInfoListener;
import app.util.AppUtils;
import com.drabedex.utils.system.android.referrer.UtmReferrer;

import com.drabedex.a6w.application.BaseA6wApplication;
import com.drabedex.a6w.database.service.DataServiceHandler;
import com.drabedex.utils.integrity.NetworkUtils;
import com.drabedex.utils.appversion.NoLatestVersionAvailableException;
import com.drabedex.utils.json.JsonLoader;
import com.drabedex.utils.json.JsonSerializeException;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements the listener interfaces so the activity itself is the callback target for dialogs,
 * version checks, news and app updates; most version callbacks reach updateDelegate only while
 * isActive() returns true.
 */
public abstract class BaseActivity2 extends BaseActivity<ActivityChanger>
        implements DialogListener, VersionCallback, NewsListener, PlayerHolder, AppVersionListener, ImageLoaderProvider, TimerProvider, TitleProvider
{
    /**
     * Receives the dialog button and list clicks forwarded by onNegativeClick and onItemClick.
     */
    public ActivityDialogHandler fragmentDelegate;
    /**
     * Takes version-check callbacks, and only while the activity reports itself active.
     */
    public AppVersionHandler updateDelegate;
    public AnalyticsTracker lifecycleLogger;
    public BillingManager resourceHolder;
    /**
     * Image loader handed out by getImageLoader; it is created in onCreate after super.onCreate,
     * so it is null before that point.
     */
    public DefaultImageLoader notifier;
    /**
     * Holds the AppUpdateHelper in newVersion, which onCreate assigns partway through and
     * onActivityResult reads.
     */
    public AppVersionInfo reviewHelper;
    public SharedPreferences prefs;
    public DataServiceHandler sessionMonitor;
    /**
     * Player returned by getPlayer; onDestroy releases it and sets it to null, so callers must
     * expect null after destruction.
     */
    public MediaPlayer player;
    /**
     * Receives activity and permission results; it is created near the end of onCreate, and
     * results that arrive while it is null are not passed on.
     */
    public BaseGuideFragment resultQueue;
    /**
     * Static, so the flag is shared by every instance of this activity and its subclasses: true
     * after any onResume, false after any onPause.
     */
    public static boolean resumed;

    /**
     * Builds the helper whose owner and screenChanger are used by back handling and the
     * open_iap_view extra.
     */
    @Override
    public final ActivityChanger createHelper(Bundle savedInstanceState) {
        return new ActivityChanger(this, this.lifecycle, savedInstanceState);
    }

    /**
     * Layout given to setContentView in onCreate, after super.onCreate and the notification extras
     * but before setupViews.
     */
    public abstract int getLayoutId();

    /**
     * Called near the end of onCreate, after the content view is set and the version check has
     * started, but before news, changelog and resultQueue are set up.
     */
    public abstract void setupViews();

    /**
     * Shows a non-cancelable battery-optimization dialog tagged "bo" when the intent carries the
     * extra "aex". The dialog gets its message from a string key and true for its
     * hide-don't-show-again argument. Runs on a fresh start and on each new intent.
     */
    public final void handleBatteryOptimizationIntent(Intent intent) {
        if (intent != null && intent.hasExtra("aex")) {
            BatteryWarningDialog dialog = new BatteryWarningDialog();
            Bundle args = new Bundle();
            args.putString("cx_batteryOptimizations_message", StringResolver.getString(StringKeys.lk_ncesOfcDdyo_Sdzguzl_bpf31, this));
            args.putBoolean("cx_batteryOptimizations_hideDontShowAgain6", true);
            dialog.setCancelable(false);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "bo");
        }

    }

    /**
     * Acts on extras from a push message. Only the first key found, in the order go_to_market,
     * go_to_dev_page, show_message, open_iap_view, is handled.
     */
    public final void handleNotificationExtras(Intent intent) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                // The referrer text from getReferrer is appended directly after the id taken from
                // the extra.
                UtmReferrer extra = new UtmReferrer("a6wapp", "firebase_messaging");
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String key;
                    Object value;
                    for (Iterator iterator = extras.keySet().iterator(); iterator.hasNext(); Objects.toString(value)) {
                        key = (String) iterator.next();
                        value = extras.get(key);
                    }

                    Intent i;
                    if (extras.containsKey("go_to_market")) {
                        key = extras.getString("go_to_market") + extra.getReferrer();
                        try {
                            i = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + key));
                            this.startActivity(i);
                        } catch (Exception marketError) {
                            i = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + key));
                            this.startActivity(i);
                        }
                    } else if (extras.containsKey("go_to_dev_page")) {
                        // Same two-step attempt as go_to_market, but aimed at the developer page
                        // path "dev" instead of "details".
                        key = extras.getString("go_to_dev_page") + extra.getReferrer();

                        try {
                            i = new Intent("android.intent.action.VIEW", Uri.parse("market://dev?id=" + key));
                            this.startActivity(i);
                        } catch (Exception marketError) {
                            i = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=" + key));
                            this.startActivity(i);
                        }
                    } else if (extras.containsKey("show_message")) {
                        // The dialog has an empty title, takes the extra's text as its message and
                        // is tagged "bc".
                        MessageDialog2.newTitledInstance("", extras.getString("show_message")).show(this.getSupportFragmentManager(), "bc");
                    } else if (extras.containsKey("open_iap_view")) {
                        try {
                            // Opens screen 24 through the screen changer; any exception is
                            // swallowed, so the activity simply stays where it is.
                            this.helper.screenChanger.showScreen(24);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

        }
    }

    @Override
    public final void onNoUpdate() {
        if (isActive()) {
            this.updateDelegate.getClass();
        }
    }

    /**
     * Passes the result first to the fragment in the main container, or to the content root when
     * that is empty, then to resultQueue, and last to the update helper.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment currentFragment = this.getSupportFragmentManager().findFragmentById(ResourceIds.vnch_swhDbrphvaVrrq);
        if (currentFragment == null) {
            currentFragment = this.getSupportFragmentManager().findFragmentById(android.R.id.content);
        }

        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }

        BaseGuideFragment guide = this.resultQueue;
        if (guide != null) {
            ActivityResultTask task = new ActivityResultTask(guide, requestCode, resultCode, data);
            // Deliver now if the guide is ready, otherwise queue the result once
            if (guide.eventBus.isResumed()) {
                guide.host.handler.post(task);
            } else {
                guide.pendingRunnables.remove(task);
                guide.pendingRunnables.add(task);
            }
        }

        AppUpdateHelper updateHelper = this.reviewHelper.newVersion;
        updateHelper.getClass();
        // For request code 70835 with any result other than RESULT_OK (-1), the update helper's
        // state listener is unregistered so it stops receiving install state changes.
        if (requestCode == 70835 && resultCode != -1) {
            updateHelper.appUpdateManager.unregisterListener(updateHelper.stateListener);
        }
    }

    /**
     * Passes back through a chain of prompts and navigation steps. Any step that shows a dialog
     * consumes the press. Otherwise the fragment's BackHandler or the screen back stack gets it,
     * and the default back runs only if both decline.
     */
    @Override
    public void onBackPressed() {
        BaseActivity2 activity = this.helper.owner;
        boolean handled = false;
        boolean shouldShowReview = false;
        // When d_2.i is 39, the press is consumed with no action at all.
        if (com.google.android.play.core.appupdate.d_2.i != 39) {
            // cx_Translator_a_3 marks the prompt as done, and cx_Translator_b_3 counts presses
            // until then. Example: presses reading 0 through 9 only increment; the press reading
            // 10 writes 11, sets the flag and shows the dialog "al", so it appears on the eleventh
            // counted press and never again.
            if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("cx_Translator_a_3", false)) {
                SharedPreferences translatorPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                int promptCount = translatorPrefs.getInt("cx_Translator_b_3", 0);
                shouldShowReview = promptCount >= 10;
                translatorPrefs.edit().putInt("cx_Translator_b_3", promptCount + 1).commit();
                if (shouldShowReview) {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("cx_Translator_a_3", true).commit();
                    // With default language "pl" the flag is still set above, so the prompt is
                    // skipped for good rather than postponed.
                    if ("pl".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
                        shouldShowReview = false;
                    }
                }

                if (shouldShowReview) {
                    InfoDialog.newInstance(StringResolver.getString(StringKeys.lk_hiinhaqgdm_bzjamfigjApm, activity), StringResolver.getString(StringKeys.ceuhayfueAneHotxDvufwtIofl, activity)).show(activity.getSupportFragmentManager(), "al");
                    handled = true;
                }
            }

            if (!handled) {
                int i1 = com.google.android.play.core.appupdate.d_2.i;
                // Values 6, 19 and 37 set ProgressTask.stopAll and let the press continue to
                // navigation; only 21 can show the reminder hint.
                if (i1 != 6 && i1 != 19 && i1 != 37) {
                    // For 21, showIfDue returning true skips the hint but does not consume the
                    // press. If reminders are off, the hint "bg" shows only when counter "aei"
                    // read 0, that is, on the first such press, since the counter is bumped every
                    // time.
                    if (i1 == 21 && !ReportFactory.createReporter(activity).showIfDue()) {
                        if (!ReminderPreferences.isFeatureEnabled(activity)) {
                            int showCount = PreferenceManager.getDefaultSharedPreferences(activity).getInt("aei", 0);
                            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("aei", showCount + 1).apply();
                            if (showCount >= 1) {
                                shouldShowReview = false;
                            } else {
                                shouldShowReview = true;
                            }

                            if (shouldShowReview) {
                                InfoDialog.newInstance("", StringResolver.getString(StringKeys.j6q_yhjttfmc_WwcuqYicLnleTmEmkjtnWilsbzuRbkxmnmz, activity)).show(activity.getSupportFragmentManager(), "bg");
                                handled = true;
                            }
                        }
                    }
                } else {
                    ProgressTask.stopAll = true;
                    ProgressTask.stopAll = true;
                }
            }
        } else {
            handled = true;
        }

        // Unconsumed presses go to the main-container fragment if it implements BackHandler,
        // otherwise to the screen changer's back stack.
        if (!handled) {
            Fragment fragment = this.helper.screenChanger.fragmentManager.findFragmentById(ResourceIds.vnch_swhDbrphvaVrrq);
            boolean handledByFragment;
            if (fragment instanceof BackHandler) {
                handledByFragment = ((BackHandler) fragment).handleBack();
            } else {
                handledByFragment = this.helper.screenChanger.popBackStack();
            }

            if (!handledByFragment) {
                // The default back can throw IllegalStateException once the fragment manager has
                // saved state; it is printed and the press then does nothing.
                try {
                    super.onBackPressed();
                } catch (IllegalStateException backError) {
                    backError.printStackTrace();
                }
            }
        }

    }

    /**
     * The theme is applied before super.onCreate and before any view is inflated. Fields that
     * later callbacks read (prefs, delegates, player, tracker, sessionMonitor) are assigned before
     * super.onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme resource id is whatever the current provider's getPadding returns.
        this.setTheme(ProviderRegistry.getInstance().getProvider(this).getPadding());
        if (savedInstanceState != null) {
            // Logs a different message through d_2.O for a restored instance than for a fresh one.
            com.google.android.play.core.appupdate.d_2.O(StringResolver.getString(StringKeys.Splyma_MaflAbdqdrgs_OaRfCocpso, this));
        } else {
            com.google.android.play.core.appupdate.d_2.O(StringResolver.getString(StringKeys.Splyma_MaflAbdqdrgs_OaCsexrt, this));
        }

        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.updateDelegate = new AppVersionHandler(this);
        this.fragmentDelegate = new ActivityDialogHandler(this);
        this.reviewHelper = new AppVersionInfo();
        this.player = new MediaPlayer();
        // setAudioAttributes exists from API 21. The legacy stream matches setAudioStreamType on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.player.setAudioAttributes((new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_MEDIA).setLegacyStreamType(AudioManager.STREAM_MUSIC).build());
        } else {
            this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        this.lifecycleLogger = new AnalyticsTracker(this);
        AnalyticsTracker tracker = this.lifecycleLogger;
        // reminder_enabled is set to "1" or "0" from the reminder setting on every creation.
        String value = ReminderPreferences.isFeatureEnabled(this) ? "1" : "0";
        Analytics.setUserProperty(tracker.context, "reminder_enabled", value);
        // Kept as the ServiceConnector that onStart binds and onStop unbinds.
        this.sessionMonitor = new DataServiceHandler(this, this.intentManager, this.lifecycle);
        super.onCreate(savedInstanceState);
        this.lifecycleLogger.getClass();
        AnalyticsTracker.logResult(this, this, 2);
        this.notifier = new DefaultImageLoader(this.getApplicationContext());
        this.notifier.debug = true;
        // Extras are handled only on a fresh start, so recreation does not repeat a store jump or
        // dialog; later intents arrive through onNewIntent.
        if (savedInstanceState == null) {
            this.handleNotificationExtras(this.getIntent());
            this.handleBatteryOptimizationIntent(this.getIntent());
        }

        this.setContentView(this.getLayoutId());
        this.reviewHelper.getClass();
        // Removes notification 151, if it is shown, whenever the activity is created.
        NotificationManagerCompat.from(this).cancel(151);
        ReminderRunnable reminderListener = new ReminderRunnable(this);
        // Without a running ProviderService instance, the reminder runnable waits in
        // pendingNotifications instead of being posted; onUpdateChecked uses the same path.
        ProviderService hub = ProviderService.instance;
        if (hub != null) {
            hub.post(true, reminderListener);
        } else {
            ProviderService.pendingNotifications.add(reminderListener);
        }

        // Count launches and remember the first launch time
        SharedPreferences statsPrefs = getSharedPreferences("abcd_2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = statsPrefs.edit();
        // abcdef_1 grows on every creation, restores and configuration changes included.
        editor.putLong("abcdef_1", statsPrefs.getLong("abcdef_1", 0L) + 1L);
        // Once abcde_2 is true, abcdefg is not checked. Otherwise abcdefg is written only while it
        // is still 0, so the earliest time stays.
        if (statsPrefs.getBoolean("abcde_2", false)) {
            editor.apply();
        } else {
            if (statsPrefs.getLong("abcdefg", 0L) == 0L) {
                editor.putLong("abcdefg", Calendar.getInstance().getTimeInMillis());
            }
            editor.apply();
        }

        overridePendingTransition(AnimIds.activity_open_enter, AnimIds.activity_open_exit);
        // Volume keys control the stream for the output named by getOutputName, unless
        // isLegacyFlagUnset returns false, in which case getAltOutputName decides.
        int primaryStream = android.support.v4.media.a_2.outputStreamType(android.support.v4.media.a_2.outputFromName(AudioPrefs.getOutputName(this)));
        setVolumeControlStream(!AudioPrefs.isLegacyFlagUnset(this)
                ? android.support.v4.media.a_2.outputStreamType(android.support.v4.media.a_2.outputFromName(AudioPrefs.getAltOutputName(this))) : primaryStream);
        // When the running package name differs from the one stored in resources, an event is
        // logged with the actual package name as its parameter.
        if (!StringResolver.getString(StringKeys.j6q_xnhladcNzwmFary, this).equals(this.getPackageName())) {
            String label_o = StringResolver.getString(StringKeys.j6q_on_Pioyrx, this);
            String label_o_param = StringResolver.getString(StringKeys.j6q_on_Pioyrx_PilxuamNfne, this);
            String tmp = this.getPackageName();
            Bundle bdl = android.support.v4.media.c_2.bundleOf(label_o_param, tmp);
            Analytics.logEvent(this, AnalyticsTracker.prefixEventName(label_o), bdl);
            com.google.android.play.core.appupdate.d_2.O(label_o + ": " + label_o_param + " - " + tmp);
        }

        // The global setting equals 1 when the system destroys activities as soon as they are
        // left. A warning dialog tagged "ag" is then shown, with a positive button labeled for
        // developer settings.
        if (Settings.Global.getInt(this.getApplicationContext().getContentResolver(), "always_finish_activities", 0) == 1) {
            InfoDialog devErrorDialog = InfoDialog.newInstance(StringResolver.getString(StringKeys.killActivities_dialogWarning, this), StringResolver.getString(StringKeys.killActivities_dialogMessage, this));
            devErrorDialog.positiveText = StringResolver.getString(StringKeys.killActivities_btnGoToDeveloperSettings, this);
            devErrorDialog.show(this.getSupportFragmentManager(), "ag");
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Converts the boolean keys ee, y and z to the string keys aak, aal and aam, writing "0"
        // for true and "1" for false. Each old key is then removed, so its conversion runs once.
        // The getBoolean defaults never apply, since each key is known to exist.
        if (sharedPreferences.contains("ee")) {
            if (sharedPreferences.getBoolean("ee", true)) {
                sharedPreferences.edit().putString("aak", "0").commit();
            } else {
                sharedPreferences.edit().putString("aak", "1").commit();
            }

            sharedPreferences.edit().remove("ee").commit();
        }

        if (sharedPreferences.contains("y")) {
            if (sharedPreferences.getBoolean("y", false)) {
                sharedPreferences.edit().putString("aal", "0").commit();
            } else {
                sharedPreferences.edit().putString("aal", "1").commit();
            }

            sharedPreferences.edit().remove("y").commit();
        }

        if (sharedPreferences.contains("z")) {
            if (sharedPreferences.getBoolean("z", true)) {
                sharedPreferences.edit().putString("aam", "0").commit();
            } else {
                sharedPreferences.edit().putString("aam", "1").commit();
            }

            sharedPreferences.edit().remove("z").commit();
        }

        // The helper is stored in reviewHelper.newVersion before update info is requested, so
        // onActivityResult can reach it.
        AppUpdateHelper helper = new AppUpdateHelper(this);
        this.reviewHelper.newVersion = helper;
        helper.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(helper));

        BaseA6wApplication.logPowerState(this);
        this.reviewHelper.getClass();

        // When offline, onUpdateAvailable fires at once. When the last fetch time d in cxappver is
        // more than 259200000 ms (three days) old, a network request starts. Otherwise the cached
        // latest version is compared with the installed one.
        String versionSource = StringResolver.getString(StringKeys.luuhorqpg_dgdo, this);
        VersionChecker checker = new VersionChecker(versionSource, this, this);
        if (!NetworkUtils.isOnline(this)) {
            checker.listener.onUpdateAvailable();
        } else if (System.currentTimeMillis() > checker.context.getSharedPreferences("cxappver", Context.MODE_PRIVATE).getLong("d", 0L) + 259200000L) {
            checker.requestLatestVersion();
        } else {
            try {
                LatestVersion latest = VersionChecker.loadCachedVersion(checker.context);
                LatestVersion installed = AppUtils.getVersionInfo(checker.context);
                int latestCode = latest.versionCode;
                int installedCode;
                boolean upToDate;
                // Both codes must be positive for an update to count. Example: cached 120 against
                // installed 115 is not up to date, while a cached 0 always counts as up to date.
                if (latestCode > 0 && (installedCode = installed.versionCode) > 0 && latestCode > installedCode) {
                    upToDate = false;
                } else {
                    upToDate = true;
                }
                // Announce a newer version at most once every three days
                if (!upToDate && System.currentTimeMillis()
                        > checker.context.getSharedPreferences("cxappver", Context.MODE_PRIVATE).getLong("g", 0L) + 259200000L) {
                    // The time is stamped before the callback, so creations within the next
                    // 259200000 ms go to onNoUpdate.
                    checker.context.getSharedPreferences("cxappver", Context.MODE_PRIVATE).edit().putLong("g", System.currentTimeMillis()).commit();
                    checker.listener.onChangelogReady(latest);
                } else {
                    checker.listener.onNoUpdate();
                }
            } catch (NoLatestVersionAvailableException noVersion) {
                // With no cached version, the check falls back to a network request.
                checker.requestLatestVersion();
            }
        }
        this.setupViews();

        // News is checked only once f is above 0. Only onDestroy writes f, so a first run never
        // checks news before a destroy has happened.
        if (getSharedPreferences("cxappver", Context.MODE_PRIVATE).getInt("f", 0) > 0) {
            NewsReporter reporter = new NewsReporter(this, this);
            if (!NetworkUtils.isOnline(reporter.contextRef.get())) {
                reporter.listener.getClass();
            } else if (System.currentTimeMillis()
                    > reporter.contextRef.get().getSharedPreferences("cxnews", Context.MODE_PRIVATE).getLong("d", 0L) + 259200000L) {
                // news_v2.txt is fetched from the reporter's base URL when the cxnews fetch time d
                // is over three days old. The reporter is passed to the task along with the URL
                // source.
                new StringLoadTask(new UrlSource(reporter.baseUrl + "news_v2.txt"), reporter,
                        reporter.contextRef.get()).execute(new Void[0]);
            }
        }

        new AppSetupComponent();
        if (EulaPrefs.isAccepted(this)) {
            // After the EULA is accepted, an ii marker that differs from 110300 shows the
            // changelog once. Markers below 91000 also remove acc and delete countone.wav from
            // internal and external storage.
            if (prefs.getInt("ii", 0) != 110300) {
                if (prefs.getInt("ii", 0) < 91000) {
                    prefs.edit().remove("acc").apply();
                    SoundFileList fileList = new SoundFileList(new String[]{"countone.wav"});
                    fileList.deleteInternal(this);
                    fileList.deleteExternal(this);
                }

                (new ChangelogTask(this)).execute(new Void[0]);
                // The marker is written right after the task starts, so the changelog is not
                // offered again even if its dialog never appears.
                prefs.edit().putInt("ii", 110300).commit();
            }
        }

        // Created last, so results delivered during the earlier onCreate steps are not passed on
        // to it.
        this.resultQueue = new BaseGuideFragment(this.helper);
        if (savedInstanceState == null) {
            // On a fresh start, when d_2.I returns 7, a parameterized event is logged and echoed
            // through d_2.O.
            switch (com.google.android.play.core.appupdate.d_2.I(this)) {
                case 7:
                    String label_o = this.helper.getStringById(StringKeys.j6q_on_Pioyrx);
                    String label_o_param = this.helper.getStringById(StringKeys.j6q_on_Pioyrx_DqosylmaySidlpsezm);
                    Bundle bdl = android.support.v4.media.c_2.bundleOf("parameter", label_o_param);

                    Analytics.logEvent(this, AnalyticsTracker.prefixEventName(label_o), bdl);
                    com.google.android.play.core.appupdate.d_2.O(label_o + ": " + label_o_param);
            }
        }
    }

    @Override
    public void onDestroy() {
        this.lifecycleLogger.getClass();
        // The destroy event is logged before super.onDestroy.
        AnalyticsTracker.logResult(this, this, 7);
        super.onDestroy();
        if (this.player != null) {
            this.player.release();
            // Set to null so getPlayer does not hand out a released player.
            this.player = null;
        }

        if (this.resourceHolder != null) {
            this.resourceHolder.endConnection();
        }

        this.reviewHelper.getClass();

        MediaPlayerService.startForegroundDestroy(this);
        NotificationManagerCompat.from(this).cancel(1);

        try {
            // Writing the version code as f is what enables the news check on later creations; any
            // failure is ignored.
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            this.getSharedPreferences("cxappver", Context.MODE_PRIVATE).edit().putInt("f", info.versionCode).commit();
        } catch (Exception ignored) {
        }

        // These holders are static, so clearing them here also affects any other live instance;
        // later access finds null.
        ServiceCache cache = AppServices.getInstance().getCache();
        SparseArray<String> cachedStrings = cache.strings;
        if (cachedStrings != null) {
            cachedStrings.clear();
        }
        cache.strings = null;
        ProviderRegistry registry = ProviderRegistry.getInstance();
        Provider provider = registry.provider;
        if (provider != null) {
            provider.destroy();
        }
        registry.provider = null;
        IntPrefs.INSTANCE = null;
        FlagPrefs.INSTANCE = null;
        TimingSettings.instance = null;
        VoiceDataManager.instance = null;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the matched manufacturer or brand, the press is
        // swallowed here and onKeyUp opens the menu, so both handlers must keep the same test.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            boolean kyocera = "kyocera".equalsIgnoreCase(Build.MANUFACTURER) || "kyocera".equalsIgnoreCase(Build.BRAND);
            if (kyocera) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            boolean kyocera = "kyocera".equalsIgnoreCase(Build.MANUFACTURER) || "kyocera".equalsIgnoreCase(Build.BRAND);
            if (kyocera) {
                this.openOptionsMenu();
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onNegativeClick(boolean dontShow, DialogFragment fragment) {
        // Dialog callbacks are passed unchanged to fragmentDelegate.
        this.fragmentDelegate.onNegativeClick(dontShow, fragment);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for a running instance gets the same extra handling that onCreate gives a
        // fresh start.
        this.handleNotificationExtras(intent);
        this.handleBatteryOptimizationIntent(intent);
    }

    @Override
    public final void onItemClick(int position, MessageDialogFragment fragment) {
        this.fragmentDelegate.onItemClick(position, fragment);
    }

    @Override
    public final void onPause() {
        // The shared flag is cleared before super.onPause runs.
        resumed = false;
        this.lifecycleLogger.getClass();
        AnalyticsTracker.logResult(this, this, 4);
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHandler handler = this.resultQueue;
        if (handler != null) {
            PermissionResultTask task = new PermissionResultTask(handler, requestCode, permissions, grantResults);
            if (handler.eventBus.isResumed()) {
                handler.host.handler.post(task);
            } else {
                handler.pendingRunnables.remove(task);
                handler.pendingRunnables.add(task);
            }
        }

    }

    @Override
    public void onResume() {
        resumed = true;
        this.lifecycleLogger.getClass();
        AnalyticsTracker.logResult(this, this, 3);
        // The status bar stays visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getSupportActionBar().show();
        super.onResume();
    }

    @Override
    public final void onStart() {
        this.lifecycleLogger.getClass();
        AnalyticsTracker.logResult(this, this, 5);
        super.onStart();
        ServiceConnector connector = this.sessionMonitor;
        if (connector != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                connector.startRunnable.run();
            } else {
                connector.handler2.postDelayed(connector.startRunnable, 500L);
            }
        }

    }

    @Override
    public final void onStop() {
        this.lifecycleLogger.getClass();
        AnalyticsTracker.logResult(this, this, 6);
        super.onStop();
        ServiceConnector connector = this.sessionMonitor;
        if (connector != null) {
            // Unbinding and disconnecting the binder sit in separate try blocks, so a failed
            // unbind still lets binder be notified and cleared.
            try {
                connector.handler2.removeCallbacks(connector.startRunnable);
                connector.context.unbindService(connector);
            } catch (Exception unbindError) {
                unbindError.printStackTrace();
            }
            try {
                ServiceListener binder = connector.binder;
                if (binder != null) {
                    binder.onDisconnected(connector);
                    connector.binder = null;
                }
            } catch (Exception unregisterError) {
                unregisterError.printStackTrace();
            }
        }

    }

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        com.google.android.play.core.appupdate.d_2.d = false;
        boolean isSpeaking = com.google.android.play.core.appupdate.d_2.i == 19;
        if (isSpeaking) {
            boolean isInForeground = !this.getSharedPreferences("task_state", Context.MODE_PRIVATE).getBoolean("isPaused", true) && !this.getSharedPreferences("task_state", Context.MODE_PRIVATE).getBoolean("isStopped", true);
            if (isInForeground) {
                NotificationManagerCompat.from(this).notify(1, NotificationHelper.buildRunningNotification(this));
            }
        }

    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        boolean isSpeaking = com.google.android.play.core.appupdate.d_2.i == 19;
        if (isSpeaking) {
            com.google.android.play.core.appupdate.d_2.d = true;
        }

    }

    @Override
    public final void onDismiss() {
        if (isActive()) {
            this.updateDelegate.getClass();
        }
    }

    @Override
    public final void setTitle(CharSequence title) {
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public final void onChangelogReady(LatestVersion latestVersion) {
        if (isActive()) {
            this.updateDelegate.onChangelogReady(latestVersion);
        }
    }

    @Override
    public final void onUpdateAvailable() {
        if (isActive()) {
            this.updateDelegate.getClass();
        }
    }

    @Override
    public ExerciseTimer createTracker() {
        return new ExerciseTimer();
    }

    @Override
    public final DefaultImageLoader getImageLoader() {
        return this.notifier;
    }

    @Override
    public final void onNewsChecked() {
    }

    /**
     * The plan moved on (a workout finished or another day was picked), so the next reminder is
     * set again the way onCreate sets it.
     */
    @Override
    public final void onUpdateChecked() {
        ReminderRunnable reminderListener = new ReminderRunnable(this);
        ProviderService hub = ProviderService.instance;
        if (hub != null) {
            hub.post(true, reminderListener);
        } else {
            ProviderService.pendingNotifications.add(reminderListener);
        }
    }

    /**
     * A news item shows in a dialog with tag "ah"; when it carries a link, the dialog's positive
     * button opens it (its "intentLink" argument).
     */
    @Override
    public final void onNews(NewsItem item) {
        try {
            InfoDialog dialog = InfoDialog.newInstance(item.title, item.message);
            // yesButtonText is applied only when a link is present. Any exception while building
            // or showing the dialog is printed and the item is dropped.
            if (!TextUtils.isEmpty(item.link)) {
                dialog.getArguments().putString("intentLink", item.link);
                if (!TextUtils.isEmpty(item.yesButtonText))
                    dialog.positiveText = item.yesButtonText;
            }
            dialog.show(getSupportFragmentManager(), "ah");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final MediaPlayer getPlayer() {
        return this.player;
    }

    /**
     * Loads the changelog off the main thread and shows it in a dialog tagged "bi". The activity
     * is held through a weak reference, which may be cleared by the time loading ends.
     */
    public final class ChangelogTask extends AsyncTask {
        public WeakReference<FragmentActivity> activityRef;

        public ChangelogTask(FragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final Object doInBackground(Object[] params) {
            ChangelogFile changelog = null;

            try {
                Locale locale = Locale.getDefault();
                String fileName;
                // A default language of "pl" picks changelog_pl; any other language gets
                // changelog_en.
                if (locale.getLanguage() != null && "pl".equalsIgnoreCase(locale.getLanguage())) {
                    fileName = "changelog_pl";
                } else {
                    fileName = "changelog_en";
                }

                changelog = (new JsonLoader(this.activityRef.get(), JsonLoader.Source.ASSETS)).getObject(ChangelogFile.class, fileName);
            } catch (JsonSerializeException loadError) {
                loadError.printStackTrace();
            }

            return changelog;
        }

        @Override
        public final void onPostExecute(Object result) {
            ChangelogFile changelog = (ChangelogFile) result;
            if (changelog != null) {
                ChangelogDialog updateDialog = new ChangelogDialog();
                Bundle args = new Bundle(1);
                args.putSerializable("KEY_Changelog", changelog);
                updateDialog.setArguments(args);
                Reference ref = this.activityRef;
                // The dialog is shown only while the activity reference is still set. A show after
                // state saving throws IllegalStateException, which is printed.
                if (ref != null && ref.get() != null) {
                    try {
                        updateDialog.show(this.activityRef.get().getSupportFragmentManager(), "bi");
                    } catch (IllegalStateException showError) {
                        showError.printStackTrace();
                    }
                }
            }

        }
    }
}
