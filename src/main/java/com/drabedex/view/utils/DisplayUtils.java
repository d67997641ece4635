package com.drabedex.view.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to whole pixels of the context's display.
 */
public final class DisplayUtils
{
  public static int dpToPx(float dp, Context context)
  {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }
}
