/*
 * Plays a sound when the current stage's countdown reaches zero and updates the host's text and
 * counter for some stage types. initWorkout must run first, because it stores the current stage as
 * the SongStage whose songKey picks the sound. When AudioPrefs reports the legacy flag unset, the
 * sound comes from VoiceDataManager. Otherwise FlagPrefs decides between a built-in resource and a
 * path on the device.
 */
package app.timer.ui;

import android.os.Bundle;

import app.prefs.AudioPrefs;
import app.prefs2.FlagPrefs;
import app.service.MediaPlayerService;
import app.stage.SongStage;
import stage.StageItem;
import app.tts.IndexedSetting;
import app.stage.text.TextStage;
import speech2.VoiceDataManager;

public class AlarmFragment extends BaseTimerFragment {

    public SongStage task;

    @Override
    public final void initWorkout() {
        super.initWorkout();
        // Throws ClassCastException unless the current stage is a SongStage; a null stage leaves
        // task null, which later disables playback.
        task = (SongStage) getCurrentStage();
    }

    @Override
    public final void onStageChanged(long remainingTime) {
        if (!isFragmentActive()) {
            return;
        }

        // Only the tick at exactly zero does anything; earlier ticks return without effect.
        if (remainingTime == 0) {
            StageItem taskStage = getCurrentStage();
            if (taskStage.getType() == 21
                || taskStage.getType() == 22) {
                // Types 21 and 22 are cast to TextStage, so any other class with those types would
                // throw here.
                TextStage task = (TextStage) taskStage;
                getHostFragment().setStageText(task.textRes);
                getHostFragment().setTaskCounter(0);
            }
            // The stage is read again so that the check below uses the current value.
            taskStage = getCurrentStage();
            // Stage types 17 and 18 must be IndexedSetting, or the cast below throws.
            if (taskStage.getType() == 17
                || taskStage.getType() == 18) {
                IndexedSetting task = (IndexedSetting) taskStage;
                getHostFragment().setTaskCounter(task.position);
            }
            // From here task refers to the field, because the local TextStage and IndexedSetting
            // variables are scoped to their if blocks.
            if (this.task != null && getHostFragment().isRunning()) {
                if (AudioPrefs.isLegacyFlagUnset(getActivity())) {
                    String soundPath = VoiceDataManager.getInstance(getActivity())
                        .getSoundPath2(task.songKey);
                    MediaPlayerService.playSongPathForContext(getActivity(), soundPath, true);
                } else {
                    FlagPrefs flagPrefs = FlagPrefs.getInstance(getActivity());
                    // Because isSet defaults to true, the built-in resource plays unless
                    // setFlag(songKey, false) has been stored.
                    boolean isFlagSet = flagPrefs.isSet(task.songKey);
                    int flagId = flagPrefs.getTargetId(task.songKey);
                    String customSoundPath = flagPrefs.getSoundPath(task.songKey);

                    if (isFlagSet) {
                        MediaPlayerService.playSongResource(flagId, getActivity(), true);
                    } else {
                        MediaPlayerService.playSongPathForDevice(getActivity(), customSoundPath, true);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
