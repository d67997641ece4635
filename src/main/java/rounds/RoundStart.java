package rounds;

import android.content.Context;

import app.prefs.AudioPrefs;
import rest.RestStage;
import workout.StepType;

/**
 * Announces round (series) index: rounds 1 and 2 have their own cue, later rounds share one.
 */
public final class RoundStart extends RestStage {
    public RoundStart(int index, Context context) {
        super(index);
        songKey = AudioPrefs.isLegacyFlagUnset(context) ? (index == 1 ? "r" : index == 2 ? "s" : "t") : "abc";
    }

    @Override
    public final int getType() {
        return StepType.A6W_NEXT_SERIES.code;
    }

    @Override
    public final long getDuration(Context context) {
        return getTimings(context).getRestAt(index);
    }
}
