/*
 * Mutable, defaulted holder for the choices the wizard steps collect and WizardFragment submits in
 * onSavePlan.
 */
package com.drabedex.a6w.fragment.reminder;

import com.drabedex.a6w.database.WorkoutLevelDb;

public final class WorkoutOptions
{
	public WorkoutLevelDb level;
	int type;
	public int warmupSeconds = 30;
	public int restSeconds = 30;
	public boolean enabled = true;
	public int startIndex = 1;
}
