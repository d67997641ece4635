/*
 * Opening step of a workout, choosing its song key by the legacy audio flag; unlike EndMarker, its
 * duration is the timings' total count, not a lookup by key.
 */
package markers;

import android.content.Context;

import app.prefs.AudioPrefs;
import app.stage.SongStage;
import workout.StepType;

/**
 * The first step of a workout, its opening cue.
 */
public final class StartMarker extends SongStage {
    public StartMarker(Context context) {
        songKey = AudioPrefs.isLegacyFlagUnset(context) ? "abw" : "aby";
    }

    @Override
    public final int getType() {
        return StepType.A6W_START_OF_WORKOUT.code;
    }

    @Override
    public final long getDuration(Context context) {
        return getTimings(context).getTotalCount();
    }
}
