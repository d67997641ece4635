/*
 * Builds a preference row as a vertical LinearLayout from an inflated layout, with title, summary
 * and tag text views, bound to the default shared preferences by a string key. Attributes supply
 * the key, title and summary at construction; setters change them later and hide a text view while
 * its text is empty. Clicks on the outer container go through an inner listener that lets an
 * external action listener claim the click before the onClick2 hook runs. Long clicks go to an
 * extra listener when one is set, otherwise the title is shown in a toast.
 */
package com.drabedex.preference;

import res.Ids;

import app.res.Attrs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Preference extends LinearLayout
{
  public ViewGroup outerContainer;
  public ViewGroup innerLayout;
  public String summary;
  public TextView summaryView;
  /**
   * Kept as fields so setPreferenceAsClickable can reattach the same listener instances.
   */
  public final PreferenceClickListener clickListener = new PreferenceClickListener();
  public final PreferenceLongClickListener longClickListener = new PreferenceLongClickListener();
  public SharedPreferences.OnSharedPreferenceChangeListener onPreferenceChangedListener;
  public PreferenceActionListener onPreferenceClickListener;
  public String key;
  public SharedPreferences sharedPreferences;
  public TextView tagView;
  public TextView titleView;
  public View.OnLongClickListener additionalLongClickListener;

  public Preference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater factory = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    factory.inflate(LayoutIds.cx_preference,this, true);
    setOrientation(VERTICAL);
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    context.getResources();
    titleView = ((TextView)findViewById(android.R.id.title));
    summaryView = ((TextView)findViewById(android.R.id.summary));
    tagView = ((TextView)findViewById(Ids.preference_txtTag));
    innerLayout = ((ViewGroup)findViewById(Ids.preference_layInnerLayout));

    // Attributes are read after the text views are looked up, because readAttributes writes into
    // them.
    readAttributes(context, attrs);

    outerContainer = ((ViewGroup)findViewById(Ids.preference_layOuterContainer));

    // ConditionalTimePreference rows get no container listeners here; for that type the click
    // listener focuses the inner layout instead.
    if(!(this instanceof ConditionalTimePreference))
    {
      outerContainer.setOnClickListener(clickListener);
      outerContainer.setOnLongClickListener(longClickListener);
    }
  }

  public final void updateTitleVisibility()
  {
    if(!TextUtils.isEmpty(getTitle()))
    {
      titleView.setVisibility(View.VISIBLE);
    }
    else
    {
      titleView.setVisibility(View.GONE);
    }
  }

  /**
   * Key and title are applied only when non-empty; a summary is applied whenever present, so an
   * empty one still hides the summary view.
   */
  public void readAttributes(Context context, AttributeSet attrs)
  {
    TypedArray array = context.obtainStyledAttributes(attrs, Styleable.Preference);
    String key = array.getString(Styleable.Preference_key);
    if(!TextUtils.isEmpty(key))
      this.key = key;
    String title = array.getString(Styleable.Preference_cxPreferenceTitle);
    if(!TextUtils.isEmpty(title))
      titleView.setText(title);
    String summary = array.getString(Styleable.Preference_cxPreferenceSummary);
    if(summary != null)
      setSummary(summary);
    array.recycle();
  }

  /**
   * An empty or null key shows a short toast and logs a warning naming the class and title, then
   * returns false so callers skip persisting.
   */
  public final boolean isKeyValid()
  {
    if(TextUtils.isEmpty(key))
    {
      Toast.makeText(getContext(),getClass().getName()+" '"+getTitle()+"' has empty Key value", Toast.LENGTH_SHORT).show();
      Log.w("cxPref", getClass().getName()+" '"+getTitle()+"' has empty Key value");
      return false;
    }
    return true;
  }

  public String getKey()
  {
    // Never returns null; a missing key becomes the empty string.
    return TextUtils.isEmpty(key)? "": key;
  }
  public String getSummary()
  {
    // Reads the text from the view, not the summary field, turning a SpannableString into a plain
    // String.
    return summaryView.getText() instanceof SpannableString ? ((SpannableString)summaryView.getText()).toString() : (String)summaryView.getText();
  }
  public String getTitle()
  {
    return titleView.getText() instanceof SpannableString ? ((SpannableString)titleView.getText()).toString() : (String)titleView.getText();
  }
  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();

    // Visibility is refreshed on attach, so a summary field set before the row reached a window is
    // shown or hidden correctly.
    updateTitleVisibility();

    if(!TextUtils.isEmpty(summary))
      summaryView.setVisibility(View.VISIBLE);
    else
      summaryView.setVisibility(View.GONE);
  }

  /**
   * Default click action, run by the click listener unless an external listener claimed the click;
   * empty here.
   */
  public void onClick2()
  {
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    outerContainer.setEnabled(enabled);
    setEnabledToInnerLayout(enabled);

    // Only direct children of each widget frame are updated; either frame may be absent from the
    // layout, hence the null checks.
    ViewGroup textGroup = (ViewGroup)findViewById(android.R.id.widget_frame);

    if(textGroup != null)
    {
      textGroup.setEnabled(enabled);
      for(int i = 0; i < textGroup.getChildCount(); i++)
      {
        View view = textGroup.getChildAt(i);
        view.setEnabled(enabled);
      }
    }

    textGroup = (ViewGroup)findViewById(Ids.preference_widget_frame2);

    if(textGroup != null)
    {
      textGroup.setEnabled(enabled);

      for(int i = 0; i < textGroup.getChildCount(); i++)
      {
        View view = textGroup.getChildAt(i);
        view.setEnabled(enabled);
      }
    }
  }
  public void setEnabledToInnerLayout(boolean enabled)
  {
    innerLayout.setEnabled(enabled);
    titleView.setEnabled(enabled);
    summaryView.setEnabled(enabled);
    tagView.setEnabled(enabled);
  }

  public void setKey(String key)
  {
    this.key = key;
  }
  public void setOnPreferenceChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener)
  {
    onPreferenceChangedListener = listener;
  }

  public void setOnPreferenceClickListener(PreferenceActionListener listener)
  {
    onPreferenceClickListener = listener;
  }
  public void setPreferenceAsClickable(boolean clickable)
  {
    if(clickable)
    {
      outerContainer.setOnClickListener(clickListener);
      outerContainer.setOnLongClickListener(this.longClickListener);
      // The theme's selectableItemBackground resource becomes the container background; when not
      // clickable, listeners and background are removed.
      int[] attrs = { Attrs.selectableItemBackground };
      TypedArray ta = getContext().obtainStyledAttributes(attrs);
      int backgroundResId = ta.getResourceId(0, 0);
      outerContainer.setBackgroundResource(backgroundResId);
      ta.recycle();
    }
    else
    {
      outerContainer.setOnClickListener(null);
      outerContainer.setOnLongClickListener(null);
      outerContainer.setBackgroundResource(0);
    }
  }

  /**
   * null or empty text hides the view, anything else shows it.
   */
  public void setSummary(String summary)
  {
    this.summary = summary;
    summaryView.setText(summary);
    if(!TextUtils.isEmpty(this.summary))
    {
      summaryView.setVisibility(View.VISIBLE);
      return;
    }
    summaryView.setVisibility(View.GONE);
  }
  public void setTag(String tagViewText)
  {
    // Unlike setSummary, an empty tag leaves the old text in the view and only hides it.
    if(TextUtils.isEmpty(tagViewText))
    {
      tagView.setVisibility(View.GONE);
      return;
    }
    tagView.setVisibility(View.VISIBLE);
    tagView.setText(tagViewText);
  }
  public void setTitle(String title)
  {
    titleView.setText(title);
    updateTitleVisibility();
  }

  public void setWidgetImageDrawable(Drawable drawable)
  {
    if(drawable != null)
    {
      ImageView imageView = new ImageView(getContext());
      imageView.setImageDrawable(drawable);
      ViewGroup group = (ViewGroup) findViewById(android.R.id.widget_frame);
      group.removeAllViews();
      group.addView(imageView);
    }
  }

  public void setWidgetImageResId(int drawable)
  {
    // Only positive resource ids are used; a valid one replaces every child of the widget frame
    // with one image.
    if(drawable > 0)
    {
      ImageView imageView = new ImageView(getContext());
      imageView.setImageResource(drawable);
      ViewGroup group = (ViewGroup) findViewById(android.R.id.widget_frame);
      group.removeAllViews();
      group.addView(imageView);
    }
  }

  public void setAdditionalPreferenceLongClickListener(View.OnLongClickListener listener)
  {
    additionalLongClickListener = listener;
  }
  public void setExternalBackgroundResId(int backgroundResId) {}

  public void setListPosition(int position) {}
  public void setResources(Resources resources)
  {
  }
  public void setTitleFont(Typeface typeface)
  {
    // Any exception from setTypeface is swallowed, leaving the previous typeface.
    try
    {
      titleView.setTypeface(typeface);
    }
    catch(Exception e)
    {
    }
  }

  public void setTitleColorStateList(ColorStateList colorStateList)
  {
    titleView.setTextColor(colorStateList);
  }
  public void setSummaryFont(Typeface typeface)
  {
    try
    {
      summaryView.setTypeface(typeface);
    }
    catch(Exception e)
    {
    }
  }
  public void setSummaryColorStateList(ColorStateList colorStateList)
  {
    summaryView.setTextColor(colorStateList);
  }
  public void setTitle(int resId)
  {
    titleView.setText(getContext().getString(resId));
    updateTitleVisibility();
  }
  public void setUseDarkAppTheme(boolean set) {}
  public void setSummary(int summary)
  {
    setSummary(getContext().getString(summary));
  }

  private class PreferenceClickListener implements View.OnClickListener
  {
    private PreferenceClickListener() {}

    @Override
    public final void onClick(View view)
    {
      getKey();
      getTitle();

      if(Preference.this instanceof ConditionalTimePreference)
        innerLayout.requestFocus();
      else
        outerContainer.requestFocus();

      // The default click action runs unless the external listener handled the click
      if(onPreferenceClickListener != null)
      {
        // onPreferenceAction receives this row itself, so the listener can inspect or change it
        // before deciding.
        if(!onPreferenceClickListener.onPreferenceAction(Preference.this))
        {
          onClick2();
        }
      }
      else
      {
        onClick2();
      }
    }
  }

  private class PreferenceLongClickListener implements View.OnLongClickListener
  {
    private PreferenceLongClickListener() {}

    @Override
    public final boolean onLongClick(View v)
    {
      // An extra listener always makes the long click count as handled, whatever it returns;
      // without one, a non-empty title is toasted and anything else reports it unhandled.
      if(additionalLongClickListener != null)
        additionalLongClickListener.onLongClick(v);
      else if(titleView != null && !TextUtils.isEmpty(titleView.getText()))
        Toast.makeText(getContext(), titleView.getText(), Toast.LENGTH_LONG).show();
      else
        return false;
      return true;
    }
  }
}
