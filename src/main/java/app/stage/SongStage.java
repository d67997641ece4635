package app.stage;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.prefs.AudioPrefs;
import app.prefs2.IntPrefs;
import app.workout.model.WorkoutTable;
import speech2.TimingSettings;

/**
 * A step announced by one cue: songKey names its voice file, text and stored length.
 */
public abstract class SongStage extends stage.StageItem {
    public String songKey;

    /**
     * The measured cue lengths: the voice files in voice mode, the sound files otherwise.
     */
    public static WorkoutTable getTimings(Context context) {
        return AudioPrefs.isLegacyFlagUnset(context)
                ? TimingSettings.getInstance(context)
                : IntPrefs.getInstance(context);
    }

    /**
     * The cue's text as the voice settings store it.
     */
    @Override
    public String getTitle(FragmentActivity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(songKey, "");
    }
}
