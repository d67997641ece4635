/*
 * Mutable plan options that the wizard steps fill in; defaults are 30-second exercise and rest,
 * sound on and one repeat.
 */
package app.ui.tuning;

import com.drabedex.a6w.database.WorkoutLevelDb;

public final class WorkoutOptions
{

	public int repeatCount;
	public boolean soundEnabled;
	public WorkoutLevelDb level;
	public int progress;
	public int exerciseSeconds;
	public int restSeconds;

	public WorkoutOptions()
	{
		exerciseSeconds = 30;
		restSeconds = 30;
		soundEnabled = true;
		repeatCount = 1;
	}
}
