/*
 * Workout screen that prepares text-to-speech for the loaded workout. onWorkoutLoaded creates the
 * dialog presenter, the speaker and the speech task launcher, all sharing progressLayout.
 * Voice-list results, install outcomes and locale changes then go through handleCheckResult,
 * onSelect or runLoadTask, which feeds the workout's exercise names into a MediaSpeechPlayer.
 * setListener connects the TTS engine on first use and parks the request in pendingSet until
 * handleCheckResult delivers it. resumeRefresh carries a launched data install across the pause,
 * so that onResume posts a fresh TtsInitTask.
 */
package app.workout.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.android.app.BaseFragmentChanger;
import com.google.android.play.core.appupdate.d_2;

import app.base2.FragmentId;
import app.data.TtsData;
import speech3.DialogPresenter;
import speech3.InfoDialog;
import speech3.PlainDialogFragment;
import app.media2.PlayerHolder;
import app.prefs.AudioPrefs;
import app.prefs.SettingsDefaults;
import app.provider.ServiceProviderFactory;
import app.provider.TtsInitTask;
import app.provider.TtsSetup;
import app.res.StringResolver;
import app.res.ids.StringKeys;
import app.tts.WorkoutFactory;
import app.tts2.DefaultTtsEngine;
import app.tts2.TtsCallback;
import app.tts2.TtsConfigurator;
import app.tts2.TtsEngine;
import app.tts2.TtsInstaller;
import app.tts2.VoiceEntry;
import app.tts3.TtsWrapper;
import app.ui.listeners.ActivityListener;
import app.ui.listeners.ItemListener;
import app.ui.listeners.LocaleListener;
import app.ui.listeners.VoiceGenerationListener;
import app.ui.listeners.VoiceKeys;
import app.update.ExerciseNames;
import app.workout2.FixedWorkout;
import app.workout2.LevelWorkout;
import app.workout2.WorkoutBase;
import speech2.ExerciseSpeaker;
import speech2.MediaSpeechPlayer;
import speech2.SpeechTaskLauncher;
import speech2.TimingSettings;
import speech2.VoiceDataManager;

import java.util.Locale;

@FragmentId(19)
public class WorkoutMainFragment extends WorkoutTaskFragment implements LocaleListener, VoiceGenerationListener, ItemListener, ActivityListener, TtsCallback {
    /**
     * Created only in onWorkoutLoaded, so it is null before that; onActivityResult, onDestroy and
     * onCreate2 check for null, while cancelInstall, onResume, setListener and handleCheckResult
     * assume it exists.
     */
    public DialogPresenter adsHelper;
    public ExerciseSpeaker startHelper;
    public SpeechTaskLauncher stateHelper;
    /**
     * Request held while the TTS engine connects; setListener sets it and handleCheckResult clears
     * it once an installed voice is found.
     */
    public WorkoutFactory pendingSet;
    /**
     * Set when startInstall launches a data install; the next onResume consumes it and clears it.
     */
    public boolean resumeRefresh;

    /**
     * Reloads speech using the keys reported by voice generation instead of the workout's own
     * names.
     */
    @Override
    public final void onVoicesGenerated(VoiceKeys voiceKeys) {
        String[] exerciseNames = voiceKeys.keys;
        runLoadTask(exerciseNames);
    }

    @Override
    public final void startInstall() {
        // Set before leaving for the installer so that the following onResume re-initialises TTS.
        resumeRefresh = true;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Falls back to an empty string when "acd" was never saved, and passes it to the installer
        // unchanged.
        String installData = preferences.getString("acd", "");
        TtsInstaller.startDataInstall(installData, getActivity());
    }

    /**
     * Builds TtsData for every exercise name, with labels from InfoDialog, and hands it to
     * onSelect, the same path handleCheckResult uses for a pending request.
     */
    @Override
    public final void onCancel() {
        String[] names = getExerciseNames();
        FragmentActivity activity = getActivity();
        String[] labels = new InfoDialog(activity).getTtsDataAll(activity, names);
        FragmentActivity activity2 = getActivity();
        TtsData data = new TtsData(names, labels, VoiceDataManager.getInstance(activity2), TimingSettings.getInstance(activity2));
        onSelect(data);
    }

    @Override
    public final void cancelInstall() {
        d_2.O(StringResolver.resolve(StringKeys.j6q_kefth_gcrdituTnmAotstbb, getActivity()));
        // Without a voice list the default-voice step is skipped, and only the timing reset, label
        // save and reload run.
        if (adsHelper.currentVoices != null) {
            // When there is no default voice, d_2.Y is called and the reset and reload below are
            // skipped.
            if (adsHelper.currentVoices.findDefaultVoice(adsHelper.tts) == null) {
                d_2.Y(getActivity());
                return;
            }
            String voiceInfo = adsHelper.currentVoices.findDefaultVoice(adsHelper.tts).localeTag;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            // Saves the default voice's locale tag under "ace"; commit writes it synchronously.
            editor.putString("ace", voiceInfo).commit();
        }

        // Timings are reset and labels saved before the names are reloaded.
        TimingSettings.getInstance(getActivity()).resetAll();
        SettingsDefaults.saveLabels(getActivity());
        runLoadTask(getExerciseNames());
    }

    @Override
    public final void onItemRemoved(TtsEngine engine) {
        // Ignored once the fragment is inactive, whereas onItemAdded always proceeds.
        if (!isFragmentActive()) return;
        handleCheckResult(engine);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // adsHelper can still be null if a result arrives before the workout has loaded.
        if (isFragmentActive() && adsHelper != null) {
            adsHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        // Sets the activity's volume control stream from the saved audio output name, mapped
        // through a_2.
        getActivity().setVolumeControlStream(
                android.support.v4.media.a_2.outputStreamType(android.support.v4.media.a_2.outputFromName(AudioPrefs.getOutputName(getActivity()))));
    }

    @Override
    public final void onDestroy() {
        // Releases the TTS held by adsHelper, but only if the workout ever loaded.
        if (adsHelper != null) {
            adsHelper.releaseTts();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (resumeRefresh) {
            // Runs only after an install launched from startInstall: checkPending is set and a
            // TtsInitTask is posted to the handler of the current thread, so it runs after
            // onResume returns.
            TtsSetup adsHelper = this.adsHelper;
            adsHelper.checkPending = true;
            new Handler().post(new TtsInitTask(adsHelper));
        }
        // Cleared every time so that a later resume does not repeat the check.
        resumeRefresh = false;
    }

    @Override
    public final void onWorkoutLoaded() {
        super.onWorkoutLoaded();

        // Helpers are built after super.onWorkoutLoaded has run, and both adsHelper and
        // stateHelper show progress in progressLayout.
        adsHelper = new DialogPresenter(this, getActivity());
        adsHelper.progressView = progressLayout;
        startHelper = new ExerciseSpeaker(this, this);
        // stateHelper wraps adsHelper, so adsHelper must be built first.
        stateHelper = new SpeechTaskLauncher(adsHelper, this, getActivity());
        stateHelper.progressView = progressLayout;

        // Speech for the exercise names is loaded at once only when the legacy flag is unset and
        // d_2.i equals 19, the same value as this class's FragmentId.
        if (AudioPrefs.isLegacyFlagUnset(getActivity())) {
            switch (d_2.i) {
                case 19:
                    runLoadTask(getExerciseNames());
                    break;
            }
        }
    }

    @Override
    public final void onStart2() {
        // Skipped when inactive; otherwise it logs, starts the speaker, resets the timer and hides
        // the progress layout.
        if (!isFragmentActive()) return;
        logMessage(StringResolver.resolve(StringKeys.j6q_apwfekNplo_wwTnmFvqfsPptokzmm, getActivity()));
        startHelper.onStart2();
        resetTimer();
        progressLayout.dismiss(this);
    }

    @Override
    public final void onNoEngine() {
    }

    @Override
    public final void onNoNetwork() {
        d_2.V(getActivity());
    }

    @Override
    public final boolean canStart() {
        return super.canStart();
    }

    @Override
    public final void setListener(WorkoutFactory workoutFactory) {
        if (!isFragmentActive()) return;
        logMessage(StringResolver.resolve(StringKeys.j6q_apwfekNplo_wwTnmFvqfsPptokzicvihFnnmea, getActivity()));

        TtsSetup adsHelper = this.adsHelper;
        TtsWrapper tts = adsHelper.tts;
        if (tts == null) {
            // Engine not connected yet: remember the request and connect first.
            adsHelper.host = getActivity();
            pendingSet = workoutFactory;
            adsHelper.connect();
            progressLayout.show(this);
        } else {
            ExerciseSpeaker startHelper = this.startHelper;
            // On a retry with cycleCount at 4, the locale from PlainDialogFragment, and on Android
            // 5.0 or later the saved voice as well, is applied to a DefaultTtsEngine around the
            // current TTS before the request is passed on.
            if (startHelper.retrying && startHelper.cycleCount == 4 && tts != null) {
                PlainDialogFragment dialog = new PlainDialogFragment();
                Locale locale = dialog.getLocale(getActivity());
                TtsConfigurator configurator = new DefaultTtsEngine(this.adsHelper.tts);
                configurator.setLanguage(locale);

                // setVoice is gated to API 21 and above, where the platform TTS voice API exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog = new PlainDialogFragment();
                    configurator.setVoice(dialog.getVoiceName(this.adsHelper.tts, getActivity()));
                }
            }
            // The engine is already connected, so the request goes straight to the speaker and the
            // progress layout is hidden.
            startHelper.setListener(workoutFactory);
            resetTimer();
            progressLayout.dismiss(this);
        }
    }

    @Override
    public final void onLocaleChanged(TtsData data, Locale locale) {
        if (!isFragmentActive()) return;
        // Starts a speech task for the chosen locale with an empty extra string.
        stateHelper.startSpeechTask(data, locale, "");
    }

    @Override
    public final String getSubtitle(Context context) {
        return StringResolver.resolve(StringKeys.bplymaNbmb_lnbswdgFlitrfnq_isc, context);
    }

    @Override
    public final void onItemAdded(TtsEngine engine) {
        // Checks the voice list even when the fragment is inactive.
        handleCheckResult(engine);
    }

    @Override
    public final void onSelect(TtsData data) {
        // Every TtsData selection is funnelled through the speech task launcher.
        stateHelper.onSelect(data);
    }

    @Override
    public final void onClear() {
        d_2.Y(getActivity());
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate2() {
        // Shows the info dialog only while active and after onWorkoutLoaded has created adsHelper.
        if (!isFragmentActive()) return;
        if (adsHelper != null) {
            adsHelper.showInfoDialog();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Resolves a voice list against the locale tag from PlainDialogFragment. With no match, it
     * adopts the engine's default voice locale, resets timings and labels, then calls d_2.W; if
     * there is no default, it calls d_2.Y. A match that is not installed sends its tag to d_2.Z.
     * An installed match delivers the pending request through onSelect, or reloads all exercise
     * names when nothing is pending.
     */
    public final void handleCheckResult(TtsEngine engine) {
        PlainDialogFragment dialog = new PlainDialogFragment();
        VoiceEntry voiceEntry = engine.findVoice(dialog.getLocaleTag(getActivity()), true, false, adsHelper.tts);
        if (voiceEntry == null) {
            if (engine.findDefaultVoice(adsHelper.tts) != null) {
                String info = engine.findDefaultVoice(adsHelper.tts).localeTag;
                dialog.setLocale(getActivity(), info);
                TimingSettings.getInstance(getActivity()).resetAll();
                SettingsDefaults.saveLabels(getActivity());
                d_2.W(dialog, getActivity());
            } else {
                d_2.Y(getActivity());
            }
        } else if (!voiceEntry.info.isInstalled(adsHelper.tts)) {
            d_2.Z(voiceEntry.info.localeTag, getActivity());
        } else {
            if (pendingSet != null) {
                String[] selectedKeys = pendingSet.getSelectedKeys();
                FragmentActivity activity = getActivity();
                String[] labels = new InfoDialog(activity).getTtsDataAll(activity, selectedKeys);
                FragmentActivity activity2 = getActivity();
                TtsData data = new TtsData(selectedKeys, labels, VoiceDataManager.getInstance(activity2), TimingSettings.getInstance(activity2));
                // Cleared before onSelect so that a later check does not deliver the same request
                // again.
                pendingSet = null;
                onSelect(data);
            } else {
                runLoadTask(getExerciseNames());
            }
        }
    }

    /**
     * Builds a MediaSpeechPlayer on the activity's player, gives it the names together with the
     * voice data and timing singletons, attaches progressLayout and executes it; the activity must
     * implement PlayerHolder, or the cast throws.
     */
    public final void runLoadTask(String[] exerciseNames) {
        if (!isFragmentActive()) return;
        PlayerHolder playerHolder = (PlayerHolder) getActivity();
        MediaSpeechPlayer mediaSpeechPlayer = new MediaSpeechPlayer(playerHolder.getPlayer(), this, getActivity());
        FragmentActivity activity = getActivity();
        VoiceDataManager voiceDataManager = VoiceDataManager.getInstance(activity);
        activity = getActivity();
        TimingSettings timingSettings = TimingSettings.getInstance(activity);
        mediaSpeechPlayer.data = new ServiceProviderFactory(exerciseNames, voiceDataManager, timingSettings);
        mediaSpeechPlayer.progressableLayout = progressLayout;
        mediaSpeechPlayer.execute();
    }

    /**
     * For a FixedWorkout it shows a ModeState screen, otherwise it reopens fragment 19 with the
     * same arguments; in both cases it then pops the top of the changer's stack if the stack is
     * not empty.
     */
    public final void navigateBack() {
        if (workout instanceof FixedWorkout) {
            fragmentHelper.screenChanger.showWithParams(new ModeState());
            BaseFragmentChanger fragmentChanger = fragmentHelper.screenChanger;
            if (!fragmentChanger.stack.isEmpty()) {
                fragmentChanger.stack.pop();
            }
        } else {
            fragmentHelper.screenChanger.showFragment(19, getArguments());
            BaseFragmentChanger fragmentChanger = fragmentHelper.screenChanger;
            if (!fragmentChanger.stack.isEmpty()) {
                fragmentChanger.stack.pop();
            }
        }
    }

    /**
     * Chooses names by workout type. LevelWorkout levels 1 to 6 use their own lists and any other
     * level falls back to level 1. FixedWorkout gets the fixed list. Anything else, including a
     * null workout, gets the full common list.
     */
    public final String[] getExerciseNames() {
        WorkoutBase workout = this.workout;
        if (workout instanceof LevelWorkout) {
            String[] names = ExerciseNames.common;
            String[] levelNames;
            switch (((LevelWorkout) workout).level) {
                case 1:
                    levelNames = ExerciseNames.level1;
                    break;
                case 2:
                    levelNames = ExerciseNames.level2;
                    break;
                case 3:
                    levelNames = ExerciseNames.level3;
                    break;
                case 4:
                    levelNames = ExerciseNames.level4;
                    break;
                case 5:
                    levelNames = ExerciseNames.level5;
                    break;
                case 6:
                    levelNames = ExerciseNames.level6;
                    break;
                default:
                    levelNames = ExerciseNames.level1;
                    break;
            }
            // An empty level list returns the whole common array itself, not a 23-name prefix.
            if (levelNames.length != 0) {
                // The first 23 common names followed by the level's own names.
                String[] combined = new String[levelNames.length + 23];

                int index = 0;
                // Requires the common list to hold at least 23 names; otherwise this loop throws
                // ArrayIndexOutOfBoundsException.
                for (int i = 0; i < 23; ++i) {
                    combined[index++] = names[i];
                }

                for (int i = 0; i < levelNames.length; ++i) {
                    combined[index++] = levelNames[i];
                }

                names = combined;
            }
            return names;
        } else if (workout instanceof FixedWorkout) {
            return ExerciseNames.fixed;
        }
        return ExerciseNames.common;
    }
}
