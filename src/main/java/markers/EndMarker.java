/*
 * Closing step of a workout: a SongStage whose song key depends on the legacy audio flag and whose
 * duration is the timings value found under that key.
 */
package markers;

import android.content.Context;

import app.prefs.AudioPrefs;
import app.stage.SongStage;
import workout.StepType;

/**
 * The last step of a workout, its closing cue.
 */
public final class EndMarker extends SongStage {
    public EndMarker(Context context) {
        songKey = AudioPrefs.isLegacyFlagUnset(context) ? "abx" : "abz";
    }

    @Override
    public final int getType() {
        return StepType.A6W_END_OF_WORKOUT.code;
    }

    @Override
    public final long getDuration(Context context) {
        return getTimings(context).getIndexByName(songKey);
    }
}
