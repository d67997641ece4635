/*
 * An ObjectHolder bound to a TaskManager with the fixed argument 2.
 */
package app.workout3;

import app.tasks.api.TaskManager;
import app.viewmodel.ObjectHolder;

public final class PlanTask extends ObjectHolder
{
  public PlanTask(TaskManager taskmanager)
  {
    super(taskmanager, 2);
  }
}
