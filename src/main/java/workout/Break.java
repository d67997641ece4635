/*
 * A rest step in a workout. Its duration is its seconds converted to milliseconds, its type code 1
 * matches StepType.A6W_BREAK, and its title is fixed.
 */
package workout;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public final class Break extends WorkoutItem {
    public int seconds;
    public int index;


    public Break(int seconds, int index) {
        this.seconds = seconds;
        this.index = index;
    }

    @Override
    public final long getDuration(Context context) {
        // The long literal makes the product a long, for example 30 seconds gives 30000.
        return seconds * 1000L;
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final String getTitle(FragmentActivity fragment) {
        return "Break";
    }
}
