/*
 * A LinearLayout created in code, without XML attributes, that stacks its children vertically.
 */
package com.drabedex.utils.dialog;

import android.content.Context;
import android.widget.LinearLayout;

public final class VerticalLayout extends LinearLayout
{
  public VerticalLayout(Context context)
  {
    super(context, null);

    setOrientation(LinearLayout.VERTICAL);
  }
}
