/*
 * Shows a list of choices as a preference row and keeps the chosen entry value in shared
 * preferences under the row's key. Three parallel arrays drive it, matched by index: entries give
 * the visible labels, entryValues the stored strings, and the optional longEntries extra summary
 * text. setValue is the hub: it finds the value's index in entryValues, persists the value and
 * rebuilds the summary from the matching entry. onCustomViewAttached builds the RecyclerView list
 * when the dialog view appears, onDialogClosed commits the selection, and SavedState carries the
 * value and all three arrays across a state save and restore.
 */
package com.drabedex.preference;

import res.Ids;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.customview.view.AbsSavedState;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.ViewCallback;
import app.picker.ListChoiceAdapter;

import java.util.Arrays;

@Deprecated
public class ListPreference extends DialogPreference implements ViewCallback
{
  /**
   * Extra text added under the entry label in the summary; when non-empty it is used instead of
   * the long entry.
   */
  public String additionalSummary;
  public ListChoiceAdapter adapter;
  public CharSequence[] entries;
  public CharSequence[] entryValues;
  public CharSequence[] longEntries;
  /**
   * Line limit for each list row, copied to the adapter when it is built and whenever
   * setTextMaxLines runs.
   */
  public int textMaxLines = 1;
  public String value;
  /**
   * Index taken from the value when the dialog view was attached; onDialogClosed reads it, and a
   * negative value means nothing is stored.
   */
  public int valueIndex;

  public ListPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    TypedArray array = context.obtainStyledAttributes(attrs, Styleable.ListPreference, 0, 0);

    // Either array may stay null here if the attribute is absent, which onCustomViewAttached later
    // rejects.
    entries = array.getTextArray(Styleable.ListPreference_entries);
    if(entries == null || entries.length == 0)
      entries = array.getTextArray(Styleable.ListPreference_entries);

    entryValues = array.getTextArray(Styleable.ListPreference_entryValues);
    if(entryValues == null || entryValues.length == 0)
      entryValues = array.getTextArray(Styleable.ListPreference_entryValues);

    array.recycle();

    array = context.obtainStyledAttributes(attrs, Styleable.Preference, 0, 0);
    summary = array.getString(Styleable.Preference_cxPreferenceSummary);
    array.recycle();

    setDialogLayoutResource(LayoutIds.preference_dialog_recycler);
    setOnBindDialogViewListener(this);

    // Both button flags of the dialog builder are turned off before any dialog is created from it.
    dialogBuilder.positiveEnabled = false;
    dialogBuilder.negativeEnabled = false;
  }

  @Override
  public final void onCustomViewAttached(View view)
  {
    // The list cannot be built without both arrays, so a missing one fails at once with the title
    // and key in the message.
    if(entries == null || entryValues == null)
      throw new IllegalStateException(new StringBuilder().append("ListPreference '").append(getTitle()).append("' with key: '").append(getKey()).append("' requires an entries array and an entryValues array.").toString());

    valueIndex = getValueIndex();
    String[] entriesAsString = new String[entries.length];

    for(int i = 0; i < entries.length; i++)
      entriesAsString[i] = entries[i].toString();

    Object[] objects = entriesAsString;
    adapter = new ListChoiceAdapter<>(getContext());
    adapter.items = Arrays.asList((String[]) objects);
    adapter.notifyDataSetChanged();
    int val = -1;
    // Same search as getValueIndex, walking from the end, so with duplicate values the last match
    // wins: for entryValues {a, b, a} and value a, row 2 is marked selected. No match leaves -1
    // and no row selected.
    if(value != null && entryValues != null)
      for(int i = entryValues.length-1; i >= 0; i--)
      {
        if(entryValues[i].equals(value))
        {
          val = i;
          break;
        }
      }
    adapter.selectedIndex = val;
    adapter.maxLines = textMaxLines;

    RecyclerView recycler = (RecyclerView) view.findViewById(Ids.cxPref_lstRecycler);
    recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    recycler.setAdapter(adapter);
    recycler.scrollToPosition(val);
    // A tap on a row stores it through onDialogClosed(true) (app.picker.ChoiceClickListener)
    adapter.owner = this;
  }

  @Override
  public final void onDialogClosed(boolean positiveResult)
  {
    // Only a positive close with a non-negative index writes; the value goes through setValue,
    // then the change listener gets the shared preferences and key.
    if(positiveResult && valueIndex >= 0 && entryValues != null)
    {
      String value = entryValues[valueIndex].toString();
      setValue(value);

      if(onPreferenceChangedListener != null)
        onPreferenceChangedListener.onSharedPreferenceChanged(sharedPreferences, key);
    }
  }
  public CharSequence getEntry()
  {
    int index = getValueIndex();
    // Null when the value has no match or entries is unset.
    return index >= 0 && entries != null ? entries[index] : null;
  }

  /**
   * Linear search of entryValues by equals, from the last index to the first; returns -1 when
   * value or entryValues is null or nothing matches.
   */
  public int getValueIndex()
  {
    int result = -1;
    if(value != null && entryValues != null)
      for(int i = entryValues.length-1; i >= 0; i--)
      {
        if(entryValues[i].equals(value))
        {
          return i;
        }
      }
    return result;
  }

  @Override
  public final void onRestoreInstanceState(Parcelable state)
  {
    // Only an exact SavedState instance is unpacked; any other state, including null, goes to the
    // superclass unchanged.
    if(state != null && state.getClass().equals(SavedState.class))
    {
      SavedState savedState = (SavedState)state;
      super.onRestoreInstanceState(savedState.getSuperState());
      entries = savedState.entries;
      longEntries = savedState.longEntries;
      entryValues = savedState.entryValues;
      // The value is applied after the arrays are restored, so its index and summary come from
      // the restored arrays.
      setValue(savedState.value);
      // The dialog is reopened only when the superclass state is exactly
      // DialogPreference.SavedState and records it as showing; its bundle is passed to
      // createDialog.
      if(savedState.getSuperState() != null && savedState.getSuperState().getClass().equals(DialogPreference.SavedState.class))
      {
        DialogPreference.SavedState dialogSavedState = (DialogPreference.SavedState)savedState.getSuperState();
        if(dialogSavedState != null && dialogSavedState.isDialogShowing)
        {
          // Reopen the dialog that was visible before the state was saved
          dialogShowing = true;
          Bundle bundle = dialogSavedState.dialogBundle;
          dialogBuilder.dismissed = false;
          dialogBuilder.createDialog(bundle);
          dialogBuilder.dialog.show();
        }
      }
      return;
    }
    super.onRestoreInstanceState(state);
  }
  @Override
  public final Parcelable onSaveInstanceState()
  {
    // The arrays are held by reference in the state object and only turned into strings when it is
    // written to a Parcel.
    Parcelable superState = super.onSaveInstanceState();
    SavedState myState = new SavedState(superState);
    myState.value = getValue();
    myState.entries = entries;
    myState.longEntries = longEntries;
    myState.entryValues = entryValues;
    return myState;
  }
  public void setEntries(CharSequence[] entries)
  {
    this.entries = entries;
  }

  public void setEntryValues(CharSequence[] entryValues)
  {
    this.entryValues = entryValues;
  }
  @Override
  public void setKey(String key)
  {
    super.setKey(key);

    // A non-empty stored string wins; otherwise the first entry value becomes the value and
    // setValue persists it. If entryValues is still unset, neither branch runs.
    if(sharedPreferences.contains(this.key)
        && !TextUtils.isEmpty(sharedPreferences.getString(this.key, "")))
    {
      setValue(sharedPreferences.getString(this.key, ""));
    }
    else if(entryValues != null && entryValues.length > 0)
    {
      setValue(entryValues[0].toString());
    }
  }
  public void setLongEntries(CharSequence[] longEntries)
  {
    this.longEntries = longEntries;
  }
  /**
   * Null clears the summary, a different text replaces it, an equal text keeps it; the String
   * overload from Preference then pushes the result to the view.
   */
  public void setSummary(CharSequence additionalSummary)
  {
    if(additionalSummary == null && summary != null)
      summary = null;
    else if(additionalSummary != null && !additionalSummary.equals(summary))
      summary = additionalSummary.toString();

    setSummary(summary);
  }
  public void setTextMaxLines(int maxLines)
  {
    textMaxLines = maxLines;
    if(adapter != null)
    {
      adapter.maxLines = maxLines;
      adapter.notifyDataSetChanged();
    }
  }

  public final void setValue(String value)
  {
    this.value = value;
    // The field changes before the key check, so with an empty key nothing is persisted and the
    // summary stays as it was.
    if(!isKeyValid())
      return;
    int index = getValueIndex();
    // A value missing from entryValues is kept in the field only: not written and not reflected in
    // the summary.
    if(index != -1)
    {
      sharedPreferences.edit().putString(key, this.value).apply();
      summary = index >= 0 && entries != null ? entries[index].toString() : null;
      // The label gets a blank line and one extra text, additionalSummary first, else the long
      // entry at the same index. With entries {Low, High}, longEntries {Saves power, Faster} and
      // index 1, the summary is High, a blank line, then Faster.
      if(!TextUtils.isEmpty(additionalSummary))
      {
        setSummary(summary+"\n\n"+additionalSummary);
      }
      else if(longEntries != null && longEntries.length > 0 && index >= 0 && index < longEntries.length)
        setSummary(summary+"\n\n"+longEntries[index]);
      else
        setSummary(summary);
    }
  }
  public void setValueIndex(int index)
  {
    // index must lie within entryValues.
    if(entryValues != null)
      setValue(entryValues[index].toString());
  }

  /**
   * Adds a new image on every call without removing earlier children; a null drawable does
   * nothing.
   */
  public void setWidgetButtonDrawable(Drawable drawable)
  {
    if(drawable != null)
    {
      ViewGroup widgetFrame = (ViewGroup)findViewById(android.R.id.widget_frame);
      ImageView imageView = new ImageView(getContext());
      imageView.setImageDrawable(drawable);
      widgetFrame.addView(imageView);
    }
  }

  /**
   * The resource overloads only swap the array field; value and summary are not recomputed.
   */
  public void setEntries(int entriesResId)
  {
    setEntries(getContext().getResources().getTextArray(entriesResId));
  }

  public void setEntryValues(int entryValuesResId)
  {
    setEntryValues(getContext().getResources().getTextArray(entryValuesResId));
  }

  public void setLongEntries(int longEntriesResId)
  {
    setLongEntries(getContext().getResources().getTextArray(longEntriesResId));
  }
  public CharSequence[] getEntries()
  {
    return entries;
  }

  public CharSequence[] getEntryValues()
  {
    return entryValues;
  }
  @Override
  public String getSummary()
  {
    // Returns the field, which after setValue holds the full combined text, not the view's text.
    return summary;
  }
  public String getValue()
  {
    return value;
  }

  public void setAdditionalSummary(String additionalSummary)
  {
    this.additionalSummary = additionalSummary;
  }

  /**
   * Parcel form: superclass state, the value string, then entries, longEntries and entryValues in
   * that order, each as a count followed by a string array.
   */
  public static class SavedState extends AbsSavedState
  {
    /**
     * Both factory methods ignore any supplied loader and read with this class's own class loader.
     */
    public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>()
    {
      @Override
      public final SavedState createFromParcel(Parcel in)
      {
        return new SavedState(in, ListPreference.SavedState.class.getClassLoader());
      }

      @Override
      public final SavedState createFromParcel(Parcel in, ClassLoader loader)
      {
        return new SavedState(in, ListPreference.SavedState.class.getClassLoader());
      }

      @Override
      public final SavedState[] newArray(int size)
      {
        return new SavedState[size];
      }
    };

    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public CharSequence[] longEntries;
    public String value;

    @TargetApi(24)
    public SavedState(Parcel in, ClassLoader loader)
    {
      super(in, loader);
      value = in.readString();
      // Each array is stored as its length followed by the string array
      String[] set = new String[in.readInt()];
      in.readStringArray(set);
      entries = toCharSequences(set);
      set = new String[in.readInt()];
      in.readStringArray(set);
      longEntries = toCharSequences(set);
      set = new String[in.readInt()];
      in.readStringArray(set);
      entryValues = toCharSequences(set);
    }

    /**
     * The read path always yields non-null arrays, so an array saved as null comes back empty.
     */
    public final CharSequence[] toCharSequences(String[] strings)
    {
      if(strings.length == 0)
        return new CharSequence[0];
      CharSequence[] chars = new CharSequence[strings.length];
      System.arraycopy(strings, 0, chars, 0, chars.length);
      return chars;
    }

    public final String[] toStrings(CharSequence[] charSequences)
    {
      // Null and empty arrays both become an empty String array, matching the zero count written
      // before them.
      if(charSequences != null && charSequences.length != 0)
      {
        String[] strings = new String[charSequences.length];
        for(int i = 0; i < strings.length; i++)
          strings[i] = charSequences[i].toString();
        return strings;
      }
      else
        return new String[0];
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
      dest.writeParcelable(getSuperState(), flags);
      dest.writeString(value);
      int lenght;
      // The count is written before each array because the reader sizes its buffer from it before
      // reading.
      lenght = entries == null || entries.length == 0 ? 0 : entries.length;
      dest.writeInt(lenght);
      dest.writeStringArray(toStrings(entries));
      lenght = longEntries == null || longEntries.length == 0 ? 0 : longEntries.length;
      dest.writeInt(lenght);
      dest.writeStringArray(toStrings(longEntries));
      lenght = entryValues == null || entryValues.length == 0 ? 0 : entryValues.length;
      dest.writeInt(lenght);
      dest.writeStringArray(toStrings(entryValues));
    }

    public SavedState(Parcelable paramParcelable)
    {
      super(paramParcelable);
    }
  }
}
