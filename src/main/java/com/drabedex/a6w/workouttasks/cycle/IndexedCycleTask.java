/*
 * An abstract cycle step that holds a public position index. Its subclasses set their own name.
 */
package com.drabedex.a6w.workouttasks.cycle;

import com.drabedex.task.countdown.item.NamedItem;

public abstract class IndexedCycleTask extends NamedItem
{
  public int index;

  public IndexedCycleTask(int index)
  {
    super("");
    this.index = index;
  }
}
