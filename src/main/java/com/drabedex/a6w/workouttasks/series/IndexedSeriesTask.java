/*
 * An abstract series step whose index can be seen only within its own package.
 */
package com.drabedex.a6w.workouttasks.series;

import com.drabedex.task.countdown.item.NamedItem;

public abstract class IndexedSeriesTask extends NamedItem
{
  int index;

  public IndexedSeriesTask(int index)
  {
    super("");
    this.index = index;
  }
}
