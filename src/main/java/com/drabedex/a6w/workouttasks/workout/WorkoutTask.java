/*
 * An abstract base for workout-level steps that is built with an empty name and has no index.
 */
package com.drabedex.a6w.workouttasks.workout;

import com.drabedex.task.countdown.item.NamedItem;

public abstract class WorkoutTask extends NamedItem
{
  public WorkoutTask()
  {
    super("");
  }
}
