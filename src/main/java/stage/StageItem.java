package stage;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * One step of a workout's timeline: its type code (workout.StepType), its title and its length in
 * milliseconds.
 */
public abstract class StageItem {
    public abstract int getType();

    public abstract String getTitle(FragmentActivity activity);

    public abstract long getDuration(Context context);

    public int getTypeCode() {
        return getType();
    }
}
