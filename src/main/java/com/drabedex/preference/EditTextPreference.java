package com.drabedex.preference;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import app.dialog2.ViewCallback;

/**
 * Text preference stored as a string under the key and edited in an EditText dialog; the summary
 * shows the text. OK stores the edited text and tells the change listener.
 */
public class EditTextPreference extends DialogPreference implements ViewCallback
{
  public EditText editText;
  public String text;

  public EditTextPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    editText = new EditText(context);
    editText.setInputType(InputType.TYPE_CLASS_TEXT);
    setAdditionalView(editText);
    setOnBindDialogViewListener(this);
    if(key != null && sharedPreferences.contains(key))
      setText(sharedPreferences.getString(key, ""));
  }

  @Override
  public final void onCustomViewAttached(View view)
  {
    editText.setText(text);
    editText.setSelection(editText.getText().length());
  }

  @Override
  protected void onDialogClosed(boolean result)
  {
    if(result)
    {
      setText(editText.getText().toString());
      if(onPreferenceChangedListener != null)
        onPreferenceChangedListener.onSharedPreferenceChanged(sharedPreferences, key);
    }
  }

  @Override
  public void setKey(String key)
  {
    super.setKey(key);
    if(sharedPreferences.contains(key))
      setText(sharedPreferences.getString(key, ""));
  }

  /**
   * Stores the text under the key (when there is one) and shows it as the summary.
   */
  public void setText(String text)
  {
    this.text = text;
    if(key != null && !key.isEmpty())
      sharedPreferences.edit().putString(key, text).apply();
    setSummary(text);
  }

  public String getText()
  {
    return text;
  }
}
