/*
 * Shows a titled divider row by inflating a separator layout into this LinearLayout and reading an
 * optional title from the shared Preference attributes.
 */
package com.drabedex.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Separator extends LinearLayout
{
  public TextView titleView;

  public Separator(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater factory = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    factory.inflate(LayoutIds.preference_separator_material, this, true);

    titleView = ((TextView)findViewById(android.R.id.title));

    TypedArray array = context.obtainStyledAttributes(attrs, Styleable.Preference);
    String title = array.getString(Styleable.Preference_cxPreferenceTitle);
    // An empty or missing title attribute keeps the layout's own text.
    if(!TextUtils.isEmpty(title))
      titleView.setText(title);
    array.recycle();
  }
  public void setTitle(String title)
  {
    titleView.setText(title);
  }

  public void setTitle(int resId)
  {
    titleView.setText(getContext().getString(resId));
  }
  public void setTextColor(int color)
  {
    titleView.setTextColor(color);
  }
  /**
   * Same effect as setTextColor: both set the title view's text color.
   */
  public void setTitleColor(int color)
  {
    titleView.setTextColor(color);
  }
}
