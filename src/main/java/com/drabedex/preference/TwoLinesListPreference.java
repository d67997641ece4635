/*
 * A list preference whose dialog can show two lines per row: the entries as primary text and a
 * parallel subItems array as secondary text. The constructor sets a recycler dialog layout.
 * onViewShown builds a vertical RecyclerView with a TwoLinesChoiceAdapter, and onViewHidden fills
 * that adapter with the entries, the sub items and the current selection. When subItems is null or
 * empty, both methods defer to the parent instead.
 */
package com.drabedex.preference;

import res.Ids;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.TwoLinesChoiceAdapter;

import java.util.Arrays;
import java.util.List;

public final class TwoLinesListPreference extends com.drabedex.preference.v3.ListPreference {

  public TwoLinesChoiceAdapter<String> adapter2;
  public String[] subItems;
  public RecyclerView recyclerView2;

  public TwoLinesListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    setDialogLayoutResource(LayoutIds.preference_dialog_recycler);
  }

  // Without sub items the plain list dialog of the parent is used.
  @Override
  public final void onViewShown(View view) {
    // onViewHidden repeats this null-or-empty test, so subItems must not go from empty to
    // non-empty between the two calls. Otherwise adapter2 is still null when onViewHidden reaches
    // it.
    if (subItems == null || subItems.length == 0)
      super.onViewShown(view);
    else {
      recyclerView2 = view.findViewById(Ids.cxPref_lstRecycler);
      recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
      adapter2 = new TwoLinesChoiceAdapter<>(getContext());
      recyclerView2.setAdapter(adapter2);
    }
  }

  public static final int NO_INDEX = 0;

  @Override
  public final void onViewHidden(View view) {
    if (subItems == null || subItems.length == 0)
      super.onViewHidden(view);
    else {
      if (entries == null || entryValues == null) {
        throw new IllegalStateException("TwoLinesListPreference '" + getTitle() + "' with key: '" + getKey() + "' requires an entries array and an entryValues array.");
      }
      valueIndex = getValueIndex();
      int length = entries.length;
      // The entries are turned into plain strings because the adapter takes String lists.
      // Arrays.asList wraps both arrays without copying, so later writes into subItems show up in
      // the adapter.
      String[] entryStrings = new String[length];
      for (int i = 0; i < length; i++) {
        entryStrings[i] = entries[i].toString();
      }
      adapter2.selectedIndex = indexOfValue(value);
      List<String> l1 = Arrays.asList(entryStrings);
      List<String> l2 = Arrays.asList(subItems);
      adapter2.primaryTexts = l1;
      adapter2.secondaryTexts = l2;
      adapter2.notifyDataSetChanged();
      int indexOfValue2 = indexOfValue(value);
      adapter2.selectedIndex = indexOfValue2;
      if (scrollPending)
        recyclerView2.scrollToPosition(indexOfValue2);
      // A tap on a row stores it through onDialogResult(true) (app.picker.TwoLinesChoiceClickListener)
      adapter2.owner = this;

    }
  }

  public void setSubItems(String[] subItems) {
    this.subItems = subItems;
  }

}
