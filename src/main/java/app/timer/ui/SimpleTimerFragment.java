/*
 * Plays the sound of the current SongStage when its countdown reaches zero, while the host is
 * running, and publishes a stored description as the shared stage title. initWorkout must run
 * first to capture the stage.
 */
package app.timer.ui;

import app.workout.task.WorkoutTaskFragment;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.service.MediaPlayerService;
import app.stage.SongStage;
import speech2.VoiceDataManager;

public class SimpleTimerFragment extends BaseTimerFragment {

    public SongStage task;

    @Override
    public final void initWorkout() {
        super.initWorkout();
        // Throws ClassCastException unless the current stage is a SongStage; a null stage leaves
        // task null, and no sound plays.
        task = (SongStage) getCurrentStage();
    }

    public final void onCleanup() {

    }

    public final void resetDisplay() {

    }

    @Override
    public final void onStageChanged(long remainingTime) {
        if (!isFragmentActive()) {
            return;
        }

        if (remainingTime == 0 && task != null && getHostFragment().isRunning()) {
            // The description is the default preference stored under the song key, or an empty
            // string when none is stored.
            String taskDescription = PreferenceManager.getDefaultSharedPreferences(getActivity()).
                getString(task.songKey, "");
            WorkoutTaskFragment.lastStageTitle = taskDescription;
            // The same songKey selects the sound file through VoiceDataManager.
            String soundPath = VoiceDataManager.getInstance(getActivity())
                .getSoundPath2(task.songKey);
            MediaPlayerService.playSongPathForContext(getActivity(), soundPath, true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
