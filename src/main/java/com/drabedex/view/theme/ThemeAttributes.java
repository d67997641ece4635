package com.drabedex.view.theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads attributes of the context's theme.
 */
public final class ThemeAttributes
{
  /**
   * Returns the resource id the theme gives the attribute, or 0 when the theme does not set it.
   */
  public static int resolveResourceId(Context context, int attr)
  {
    TypedValue value = new TypedValue();
    return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
  }
}
