/*
 * Declares an empty toolbar fragment class tagged with fragment id 15.
 */
package app.tasks;

import app.base2.FragmentId;
import app.workout.ui.BaseToolbarFragment;

@FragmentId(15)
public class ScheduledTask extends BaseToolbarFragment {
}
