/*
 * An abstract exercise step that holds a public position index. Its subclasses set their own name.
 */
package com.drabedex.a6w.workouttasks.exercise;

import com.drabedex.task.countdown.item.NamedItem;

public abstract class IndexedExerciseTask extends NamedItem
{
  public int index;

  public IndexedExerciseTask(int index)
  {
    super("");
    this.index = index;
  }
}
