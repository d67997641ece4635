/*
 * Draws a divider drawable below each visible RecyclerView child, spanning the list's width inside
 * its left and right padding.
 */
package com.drabedex.view.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration
{
  private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

  private Drawable divider;

  public DividerItemDecoration(Context context, int dividerRes)
  {
    divider = ContextCompat.getDrawable(context, dividerRes);
  }

  @Override
  public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
  {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // The divider starts just below the child's bottom margin; a child ending at 200 with an 8
      // px margin and a 2 px drawable gets a divider from 208 to 210.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + divider.getIntrinsicHeight();

      // Every visible child, including the last, gets a divider.
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }
}
