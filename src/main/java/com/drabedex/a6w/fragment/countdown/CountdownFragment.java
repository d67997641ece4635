/*
 * Prepares spoken countdown audio for a workout and then plays it. Each refreshView replaces the
 * CountdownTaskDialogs manager and rebuilds the TtsFilesCheckHandler and SpeechLauncher helpers.
 * When the music stream is the default and this screen is current, refreshView starts playback at
 * once. Otherwise text-to-speech callbacks drive the flow: a finished file check either starts the
 * manager or passes the result to the check handler, and engine or voice callbacks settle on a
 * language, falling back to English with reset prefs. Every successful path ends in playSounds,
 * which runs a MediaPlayerCountdown; pendingWorkout and resumeCountdown carry state between these
 * asynchronous callbacks and onResume.
 */
package com.drabedex.a6w.fragment.countdown;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.audio.countdown.CountdownVoicePrefs;
import com.drabedex.a6w.audio.countdown.MediaPlayerCountdown;
import com.drabedex.a6w.audio.countdown.SpeechLauncher;
import com.drabedex.a6w.audio.countdown.SpeechSettings;
import com.drabedex.a6w.audio.countdown.TtsFilesCheckHandler;
import com.drabedex.a6w.countdown.CountdownTaskDialogs;
import com.drabedex.a6w.countdown.DefaultCountdownTask;
import com.drabedex.a6w.fragment.dialogs.MessageDialog2;
import com.drabedex.a6w.fragment.dialogs.tts.TtsDialogs;
import com.drabedex.a6w.fragment.navigation.FragmentIndex;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.prefs2.SettingsStore;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.a6w.session.BeginnerWorkout;
import com.drabedex.a6w.session.IntroWorkout;
import com.drabedex.android.app.ScreenId;
import com.drabedex.task.countdown.speech.LanguageMatch;
import com.drabedex.task.countdown.speech.TtsDownloadHelper;
import com.drabedex.task.countdown.speech.TtsEngine;
import com.drabedex.task.countdown.speech.TtsListener;
import com.drabedex.task.countdown.speech.TtsLocaleSetter;
import com.drabedex.task.countdown.tts.FailedKeys;
import com.drabedex.task.countdown.tts.TtsCheckData;
import com.drabedex.task.countdown.tts.TtsConfig;
import com.drabedex.task.countdown.tts.TtsRequest;
import com.drabedex.task.countdown.tts.listener.CheckResultListener;
import com.drabedex.task.countdown.tts.listener.GenerateResultListener;
import com.drabedex.task.countdown.tts.listener.TtsControlListener;
import com.drabedex.task.countdown.tts.listener.TtsSelectionListener;
import com.drabedex.utils.system.android.transition.PlayerProvider;
import com.crashlytics.android.Crashlytics;

import java.util.Locale;

@ScreenId(19)
public final class CountdownFragment extends WorkoutFragment implements CheckResultListener, GenerateResultListener, TtsSelectionListener, TtsControlListener, TtsListener {
    /**
     * While true, the next canStart call shows a message instead of starting and then clears the
     * flag, so the message appears once each time the flag is set.
     */
    protected boolean showExitDialog = false;

    private TtsFilesCheckHandler workoutStarter;
    private SpeechLauncher soundController;
    /**
     * Failed keys saved by onCheckComplete when it starts the manager; handleTimerResult uses them
     * once to build a request for just those keys, then sets this back to null.
     */
    private FailedKeys pendingWorkout;
    protected CountdownTaskDialogs countdownManager;
    /**
     * Set by onReady just before a TTS data download starts; the next onResume resumes the manager
     * once and clears it.
     */
    private boolean resumeCountdown;

    @Override
    public final String getText2(Context context) {
        return SystemHelper.getText(context, Strings.title_countdown);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected final boolean canStart() {
        // Builds the message from four strings, filling the {0}, {1} and {2} placeholders with
        // other string resources, then blocks this start; without the flag the superclass decides.
        if (showExitDialog) {
            MessageDialog2.newTitledMessage("", SystemHelper.getText(getActivity(), Strings.msg_pro_1) + SystemHelper.getText(getActivity(), Strings.msg_pro_2).replace("{0}", SystemHelper.getText(getActivity(), Strings.msg_pro_link)) + SystemHelper.getText(getActivity(), Strings.msg_pro_3) + SystemHelper.getText(getActivity(), Strings.msg_pro_4).replace("{0}", SystemHelper.getText(getActivity(), Strings.msg_pro_name)).replace("{1}", SystemHelper.getText(getActivity(), Strings.msg_arg_1)).replace("{2}", SystemHelper.getText(getActivity(), Strings.msg_arg_2))).show(getFragmentManager(), "ax");
            showExitDialog = false;
            return false;
        }
        return super.canStart();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hardware volume keys follow the stream chosen by the stored output stream type index;
        // CountdownSoundFragment uses the speaker stream type instead.
        getActivity().setVolumeControlStream(com.drabedex.utils.audio2.StreamType.getPriority(com.drabedex.utils.audio2.StreamType.fromIndex(AudioPreferences.getOutputStreamType(getActivity()))));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The flag is cleared whether or not it was set, so only the first resume after onReady
        // resumes the countdown.
        if (resumeCountdown) {
            countdownManager.resume();
        }

        resumeCountdown = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // The manager is released before the superclass tears the fragment down.
        if (countdownManager != null) {
            countdownManager.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected final void refreshView() {
        super.refreshView();

        // The old manager is destroyed before it is replaced, so repeated refreshes leave only one
        // live instance; the manager and soundController both report to the same progressLayout.
        if (countdownManager != null) {
            countdownManager.destroy();
        }
        countdownManager = new CountdownTaskDialogs(this, getActivity());
        countdownManager.progressLayout = progressLayout;
        workoutStarter = new TtsFilesCheckHandler(this, this);
        soundController = new SpeechLauncher(countdownManager, this, getActivity());
        soundController.listener = progressLayout;

        // Playback starts here only in music-stream mode and only when the current index equals
        // this class's ScreenId value 19; CountdownSoundFragment handles the case where the music
        // stream is not the default.
        if (AudioPreferences.isMusicStreamDefault(getActivity()) && FragmentIndex.getCurrentIndex() == 19) {
            playSounds(getVoiceCues());
        }
    }

    /**
     * For a BeginnerWorkout, returns the common sounds followed by the level list; ids 1 to 6 pick
     * a list and any other id falls back to level 1. For example, 3 common names and 4 level names
     * give 7 entries, with the common names at indices 0 to 2 and the level names at 3 to 6. An
     * IntroWorkout gets only the intro list, and any other workout gets only the common list.
     */
    private String[] getVoiceCues() {
        if (workout instanceof BeginnerWorkout) {
            String[] files = com.drabedex.a6w.application.AppConfig.commonSounds;

            String[] levelVoiceCues;
            switch (((BeginnerWorkout) workout).getWorkoutId()) {
                case 1: levelVoiceCues = com.drabedex.a6w.application.AppConfig.level1Sounds; break;
                case 2: levelVoiceCues = com.drabedex.a6w.application.AppConfig.level2Sounds; break;
                case 3: levelVoiceCues = com.drabedex.a6w.application.AppConfig.level3Sounds; break;
                case 4: levelVoiceCues = com.drabedex.a6w.application.AppConfig.level4Sounds; break;
                case 5: levelVoiceCues = com.drabedex.a6w.application.AppConfig.level5Sounds; break;
                case 6: levelVoiceCues = com.drabedex.a6w.application.AppConfig.level6Sounds; break;
                default:levelVoiceCues = com.drabedex.a6w.application.AppConfig.level1Sounds; break;
            }

            String[] voiceCues = new String[files.length + levelVoiceCues.length];

            {
                int count = 0;

                // count runs on through both loops, so the level cues start right after the last
                // common cue.
                for (int i = 0; i < files.length; i++, count++) {
                    voiceCues[count] = files[i];
                }

                for (int i = 0; i < levelVoiceCues.length; i++, count++) {
                    voiceCues[count] = levelVoiceCues[i];
                }
            }

            return voiceCues;
        } else if (workout instanceof IntroWorkout) {
            return com.drabedex.a6w.application.AppConfig.introSounds;
        }

        return com.drabedex.a6w.application.AppConfig.commonSounds;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only while the fragment is alive and after refreshView has created
        // the manager.
        if (isFragmentAlive() && countdownManager != null) {
            countdownManager.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onNoEngine() {
        if (!isFragmentAlive()) {
            return;
        }

        // With no TTS engine found, the manager is asked to try again.
        if (countdownManager != null) {
            countdownManager.retry();
        }
    }

    @Override
    public final void onNoVoices() {
        TtsDialogs.showNoLanguagesInstalled(getActivity());
    }

    @Override
    public final void onVoiceSelected(TtsEngine engine) {
        if (!isFragmentAlive()) {
            return;
        }

        handleTimerResult(engine);
    }

    @Override
    public final void onVoicesAvailable(TtsEngine engine) {
        handleTimerResult(engine);
    }

    /**
     * Three outcomes. If the saved language is not found, English is saved when the engine has it,
     * countdown prefs are reset, defaults are copied, a request for the full cue list is queued
     * and an unsupported-language dialog is shown; without English, the no-languages dialog is
     * shown. If the language is found but not valid, a missing-data dialog names it. If it is
     * valid, the pending failed keys are spoken, or else the cue list is played.
     */
    private void handleTimerResult(TtsEngine engine) {
        DefaultCountdownTask task = new DefaultCountdownTask();
        LanguageMatch match = engine.findLanguage(task.getLanguage(getActivity()), true, false);

        if (match == null) {
            if (engine.findEnglishLanguage() != null) {
                task.saveLanguage(engine.findEnglishLanguage().language, getActivity());
                CountdownPrefs.getInstance(getActivity()).reset();
                SettingsStore.copyDefaultsToPrefs(getActivity());
                onTtsDataReady((new SpeechSettings(this.getVoiceCues(), getActivity())).buildTask(getActivity()));
                TtsDialogs.showUnsupportedLanguage(task, getActivity());
            } else {
                TtsDialogs.showNoLanguagesInstalled(getActivity());
            }
        } else {
            if (!match.language.isValid()) {
                TtsDialogs.showMissingTtsData(match.language.name, getActivity());
            } else {
                if (pendingWorkout != null) {
                    TtsRequest workoutName = (new SpeechSettings(pendingWorkout.getFailedKeys(), getActivity())).buildTask(getActivity());
                    // Cleared before the request is handed on, so the stored keys are used only
                    // once.
                    pendingWorkout = null;
                    onTtsDataReady(workoutName);
                } else {
                    playSounds(getVoiceCues());
                }

            }
        }
    }

    /**
     * The activity must implement PlayerProvider, or the cast fails. The player reuses the
     * activity's media player and is configured with the given file names and both countdown pref
     * singletons. It reports progress to progressLayout and starts with an empty argument array.
     */
    private void playSounds(String[] string) {
        if (!isFragmentAlive()) {
            return;
        }

        MediaPlayerCountdown player = new MediaPlayerCountdown(((PlayerProvider) getActivity()).getMediaPlayer(), this, getActivity());
        player.config = new TtsConfig(string, CountdownVoicePrefs.getInstance(getActivity()), CountdownPrefs.getInstance(getActivity()));
        player.progressLayout = progressLayout;
        player.execute(new Void[0]);
    }

    @Override
    public final void onCheckFailed() {
        if (!isFragmentAlive()) {
            return;
        }

        // On failure the user is told, the handler is notified, the workout is reset and this
        // fragment listens to the progress layout again.
        showMessage(SystemHelper.getText(getActivity(), com.drabedex.a6w.resources.AppResources.Strings.check_failed_msg));
        workoutStarter.onCheckFailed();
        resetWorkout();
        progressLayout.setListener(this);
    }

    @Override
    public final void onCheckComplete(FailedKeys failedKeys) {
        if (!isFragmentAlive()) {
            return;
        }

        showMessage(SystemHelper.getText(getActivity(), com.drabedex.a6w.resources.AppResources.Strings.check_complete_msg));
        // If the manager's dialog is not showing, this fragment becomes its listener, keeps the
        // failed keys for handleTimerResult, starts it and shows progress. Otherwise the result
        // goes to workoutStarter.
        if (!countdownManager.isShowing()) {
            countdownManager.listener = this;
            pendingWorkout = failedKeys;
            countdownManager.start();
            progressLayout.showProgress(this, null);
        } else {
            // The saved locale is reapplied to the manager's engine only when the handler is busy,
            // its attemptCount is exactly 4 and an engine exists. The saved voice is also set by
            // name, but only on API level 21 and above.
            if (workoutStarter.busy && workoutStarter.attemptCount == 4 && countdownManager.getTts() != null) {
                Locale locale = new DefaultCountdownTask().getLocale(getActivity());
                TtsLocaleSetter localeSetter = new TtsLocaleSetter(countdownManager.getTts());
                localeSetter.setLocale(locale);
                if (Build.VERSION.SDK_INT >= 21) {
                    localeSetter.setVoiceByName(CountdownTaskDialogs.getTtsPrefs().getVoiceName(countdownManager.getTts(), getActivity()));
                }
            }

            workoutStarter.onCheckComplete(failedKeys);
            resetWorkout();
            progressLayout.setListener(this);
        }
    }

    @Override
    public final void onTtsDataReady(TtsRequest ttsTask) {
        // Requests go through soundController, which was built around the current manager and this
        // fragment.
        soundController.onTtsDataReady(ttsTask);
    }

    @Override
    public final void onGenerateComplete(TtsCheckData ttsTask) {
        // The names of the generated files go straight to playback.
        playSounds(ttsTask.names);
    }

    @Override
    public final void onGenerateFailed() {
    }

    @Override
    public final void onReady() {
        // Setting the flag first lets the next onResume resume the countdown; the download uses
        // the language reported by DefaultCountdownTask.
        resumeCountdown = true;
        new TtsDownloadHelper();
        TtsDownloadHelper.startDownload((new DefaultCountdownTask()).getDownloadLanguage(getActivity()), getActivity());
    }

    @Override
    public final void onFailed() {
        // Logs the failure to Crashlytics. When the manager has an engine, English is saved, or if
        // English is missing the no-languages dialog is shown and nothing more happens. With no
        // engine the language is left as it is. In both remaining cases prefs are reset, defaults
        // are copied and the cue list is played.
        Crashlytics.log(SystemHelper.getText(getActivity(), Strings.log_failed));
        DefaultCountdownTask task = new DefaultCountdownTask();
        if (countdownManager.engine != null) {
            TtsEngine ttsEngine = countdownManager.engine;
            if (ttsEngine.findEnglishLanguage() != null) {
                task.saveLanguage(ttsEngine.findEnglishLanguage().language, getActivity());
            } else {
                TtsDialogs.showNoLanguagesInstalled(getActivity());
                return;
            }
        }
        CountdownPrefs.getInstance(getActivity()).reset();
        SettingsStore.copyDefaultsToPrefs(getActivity());
        playSounds(getVoiceCues());
    }
    
    @Override
    public final void onFinished() {
    }

    public final void onWorkoutEvent() {
        // An intro workout moves on to the tutorial; any other workout shows screen 19 again with
        // the same arguments. Each show is committed straight away.
        if (workout instanceof IntroWorkout) {
            controller.navigator.show(new WorkoutArgs(WorkoutMode.TUTORIAL));
            controller.navigator.commit();
        } else {
            controller.navigator.show(19, getArguments());
            controller.navigator.commit();
        }
    }
    @Override
    public final void onLocaleSelected(TtsRequest ttsRequest, Locale locale) {
        // The request is spoken in the chosen locale only while the fragment is alive.
        if (isFragmentAlive()) {
            soundController.speakWithLocale(ttsRequest, locale, "");
        }
    }
}
