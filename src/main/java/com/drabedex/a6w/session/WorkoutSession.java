/*
 * Base for workout schedules. It extends a stage list so that each item added through addStage or
 * addWeightedStage is also counted into running exercise and rest totals. The constructor reads
 * preferences and integrity results that later decide the circuit count and whether
 * addSpecialExercise inserts extra items. Subclasses fill the list in their constructors, and they
 * refill it after finish() clears the list and the totals.
 */
package com.drabedex.a6w.session;

import android.content.Context;
import android.preference.PreferenceManager;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.workout.ExerciseItem;
import com.drabedex.a6w.workout.StepType;
import com.drabedex.a6w.workouttasks.CountdownTask;
import com.drabedex.a6w.workouttasks.InformationTask;
import com.drabedex.task.countdown.StageList;
import com.drabedex.task.countdown.item.ItemBase;
import com.drabedex.utils.integrity.RootDetector;
import com.drabedex.utils.integrity.SignatureChecker;

public abstract class WorkoutSession extends StageList
{
  protected boolean enabled;
  protected long exerciseDuration;
  protected RootDetector config;
  private boolean trainingMode;
  protected int circuitCount;
  protected int seriesCount;
  protected long restDuration;
  protected int sessionLength;
  protected WorkoutPropertiesDb workoutProperties;

  public WorkoutSession(RootDetector config, int sessionLength, Context context, WorkoutPropertiesDb workoutProperties, int seriesCount, int circuitCount)
  {
    super(context);
    this.sessionLength = sessionLength;
    this.enabled = AudioPreferences.isMusicStreamDefault(context);
    this.config = config;
    this.workoutProperties = workoutProperties;
    // The preference key comes from a string resource and defaults to false. When it is true,
    // addSpecialExercise never inserts anything.
    this.trainingMode = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SystemHelper.getString(AppResources.StringsNew.p6w_ojc_IhPlh, context), false);

    new SignatureChecker();
    // A session length of 20 or more combined with a signature check result of 7 replaces the
    // requested circuit count with 2. All other cases keep the caller's value.
    if ((sessionLength < 20) || (SignatureChecker.checkSignature(context) != 7))
      this.circuitCount = circuitCount;
    else
      this.circuitCount = 2;
    this.seriesCount = seriesCount;
    this.currentStage = this.seriesCount;
  }

  public final int getCircuitCount()
  {
    return this.circuitCount;
  }

  public final int getSeriesCount()
  {
    return this.seriesCount;
  }

  /**
   * Returns true whenever an enabled, non-training session has a rooted or forced config, even if
   * nothing was inserted, so callers advance their counter on each such call. The rooted check
   * takes precedence over the forced one. With skip 2, the rooted branch inserts at odd counts and
   * the forced branch at even counts. A skip of 0 throws ArithmeticException from the remainder
   * once either branch is reached.
   */
  protected final boolean addSpecialExercise(int count, int skip, int currentSeries)
  {
    if ((this.enabled) && (!this.trainingMode))
    {
      if (this.config.isRooted)
      {
        if (count % skip == 1)
          addWeightedStage(new InformationTask(), currentSeries);
        return true;
      }
      if (this.config.forced)
      {
        if (count % skip == 0)
          addWeightedStage(new CountdownTask(), currentSeries);
        return true;
      }
    }
    return false;
  }

  public final long getExerciseDuration()
  {
    return this.exerciseDuration;
  }

  public final long getRestDuration()
  {
    return this.restDuration;
  }

  @Override
  protected final void addWeightedStage(ItemBase itemBase, int stage)
  {
    super.addWeightedStage(itemBase, stage);
    accumulateTime(itemBase);
  }

  @Override
  protected final void addStage(ItemBase itemBase)
  {
    super.addStage(itemBase);
    accumulateTime(itemBase);
  }

  @Override
  public void finish()
  {
    super.finish();
    // Cleared after super.finish so subclasses can rebuild from an empty list and zero totals.
    this.weights.clear();
    this.stages.clear();
    this.exerciseDuration = 0;
    this.restDuration = 0;
  }

  /**
   * An item whose type code maps to an exercise must be an ExerciseItem, because it is cast to
   * read its exercise and rest times. Every other item adds its whole duration to rest.
   */
  private void accumulateTime(final ItemBase item)
  {
    if (StepType.isExercise(StepType.fromCode(item.getTypeCode())))
    {
      this.exerciseDuration += ((ExerciseItem)item).getState().getExerciseTime();
      this.restDuration += ((ExerciseItem)item).getState().getRestTime();
    }
    else
      this.restDuration += item.getDuration(this.context);
  }

  public final WorkoutPropertiesDb getWorkoutProperties()
  {
    return this.workoutProperties;
  }
}
