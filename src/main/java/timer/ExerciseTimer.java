package timer;

import com.drabedex.utils.integrity.RootDetector;

/**
 * The check a workout is built with: whether the device is rooted, or whether the host forces the
 * extra stages (an ad blocker shrank the banner).
 */
public final class ExerciseTimer
{
	public final RootDetector detector;

	public ExerciseTimer()
	{
		detector = new RootDetector();
	}

	public ExerciseTimer(boolean forced)
	{
		detector = new RootDetector(forced);
	}
}
