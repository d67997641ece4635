/*
 * A RelativeLayout that keeps an ExpandableItem reference given through setItem. Its
 * drawable-state overrides only pass through to the superclass. A private helper builds a copy of
 * the current drawable state with the activated entry taken out.
 */
package com.drabedex.view.list.expandable.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ItemRelativeLayout extends RelativeLayout
{
  public ItemRelativeLayout(Context context)
  {
    super(context);
  }

  public ItemRelativeLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ItemRelativeLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  private ExpandableItem item;

  public void setItem(ExpandableItem item)
  {
    this.item = item;
  }

  @Override
  protected int[] onCreateDrawableState(int extraSpace)
  {
    return super.onCreateDrawableState(extraSpace);
  }

  @Override
  protected void drawableStateChanged()
  {
    super.drawableStateChanged();
  }

  // Current drawable state without the activated flag
  private int[] getNewDrawableState()
  {
    int[] drawableState = getDrawableState();
    // The result is one entry shorter than the current state, and i marks the next free slot as
    // each non-activated entry is copied in its original order.
    int[] newDrawableState = new int[drawableState.length - 1];
    int i = 0;
    for (int state : drawableState)
    {
      if (state != android.R.attr.state_activated)
      {
        newDrawableState[i] = state;
        i++;
      }
    }
    return newDrawableState;
  }
}
