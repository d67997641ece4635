/*
 * Lets the user tick any subset of entries in a dialog, holding the committed choice in
 * checkedItems and the dialog's working copy in pendingCheckedItems. List clicks change only the
 * working copy. onDialogClosed either commits it, storing an encoded string under the key and
 * notifying the listener, or on cancel overwrites it from checkedItems. The summary lists the
 * committed entries and collapses consecutive checked ones into 'first - last'. setEntries sizes
 * both arrays and must run before setCheckedItems, and SavedState carries the entries, both arrays
 * and the button-panel flag.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.customview.view.AbsSavedState;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabedex.preference.adapter.MultipleChoiceAdapter;
import com.drabedex.view.ViewInflateListener;

public final class MultipleItemsListPreference extends DialogPreference implements AdapterView.OnItemClickListener, ViewInflateListener {
    private CharSequence[] entries;
    private boolean[] checkedItems;
    private boolean[] pendingCheckedItems;
    private String noneItemSelectedMessage;
    private ListView listView;

    private boolean colorButtonsPanel;

    @Override
    public final String getSummary() {
        return summary;
    }

    @Override
    public final void onViewInflated(View rootView) {
        // Each entry must really be a String; any other CharSequence type, such as styled text
        // from a resource array, makes this cast throw ClassCastException.
        String[] entries = new String[this.entries.length];
        for (int i = 0; i < entries.length; i++)
            entries[i] = (String) this.entries[i];

        MultipleChoiceAdapter multipleChoiceAdapter = new MultipleChoiceAdapter(
            getContext(),
            entries);

        listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setAdapter(multipleChoiceAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(this);
        // Ticks are set from the pending array; after a cancel or commit it matches the committed
        // one again.
        for (int i = 0; i < pendingCheckedItems.length; i++)
            listView.setItemChecked(i, pendingCheckedItems[i]);

        // The dialog's button-panel styling follows colorButtonsPanel, and its side padding is
        // turned off for the list.
        dialog.buttonPanelStyled = colorButtonsPanel;
        dialog.noSidePadding = true;
    }

    @Override
    protected final void onDialogClosed(boolean result) {
        if (result) {
            // The committed array is a clone, so later clicks on the pending array do not change
            // it.
            checkedItems = pendingCheckedItems.clone();
            if (validateKey()) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Stored as "1"/"0" flags separated by '#'
                String encoded;
                if (checkedItems != null && checkedItems.length != 0) {
                    // n flags plus n-1 separators need 2n-1 chars; e.g. {true, false, true}
                    // encodes to '1#0#1', five chars, and an empty array to an empty string.
                    StringBuilder builder = new StringBuilder(checkedItems.length * 2 - 1);
                    builder.append(checkedItems[0] ? "1" : "0");
                    for (int i = 1; i < checkedItems.length; i++) {
                        builder.append("#");
                        builder.append(checkedItems[i] ? "1" : "0");
                    }
                    encoded = builder.toString();
                } else {
                    encoded = "";
                }
                editor.putString(getKey(), encoded).apply();
            }
            // The listener is notified even when validateKey() fails and nothing was stored.
            if (sharedPreferenceChangeListener != null) {
                sharedPreferenceChangeListener.onSharedPreferenceChanged(sharedPreferences, key);
            }
        } else {
            // Cancel drops unsaved clicks by copying the committed flags back over the working
            // array.
            pendingCheckedItems = checkedItems.clone();
        }
        updateTitleVisibility();
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState myState = new SavedState(superState);
        myState.colorButtonsPanel = this.colorButtonsPanel;
        // Entries are saved with the state; SavedState writes them through toString, so styled
        // text comes back as plain Strings.
        myState.entries = this.entries;
        myState.checkedItems = this.checkedItems;
        myState.pendingCheckedItems = this.pendingCheckedItems;
        return myState;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setColorButtonsPanel(myState.colorButtonsPanel);
        entries = myState.entries;
        checkedItems = myState.checkedItems;
        pendingCheckedItems = myState.pendingCheckedItems;
        updateTitleVisibility();

        // Reopens the dialog from its dialogState when the wrapped DialogPreference state says it
        // was showing.
        if (myState.getSuperState() != null && myState.getSuperState().getClass().equals(DialogPreference.SavedState.class)) {
            DialogPreference.SavedState s = (DialogPreference.SavedState) myState.getSuperState();
            if (s != null && s.dialogShowing) {
                dialogShowing = true;
                dialog.show(s.dialogState);
            }
        }
    }

    public final void setNoneItemSelectedMessage(int resId) {
        setNoneItemSelectedMessage(getContext().getString(resId));
    }

    public final void setNoneItemSelectedMessage(String s) {
        noneItemSelectedMessage = s;
    }

    public final void setEntries(int resId) {
        setEntries(getContext().getResources().getTextArray(resId));
    }

    public final void setEntries(CharSequence[] entries) {
        this.entries = entries;

        // The arrays are sized on the first call and again whenever the number of entries changes.
        if (checkedItems == null || checkedItems.length != this.entries.length) {
            checkedItems = new boolean[this.entries.length];
            pendingCheckedItems = new boolean[this.entries.length];
        }

        updateTitleVisibility();
    }

    public final boolean[] getCheckedItems() {
        return checkedItems;
    }

    public final void setCheckedItems(boolean[] checkedItems) {
        // setEntries must have run first, since entries.length is read here; a null array or one
        // of a different length is rejected.
        if (checkedItems == null || checkedItems.length != entries.length)
            throw new IllegalStateException("Entries and checked values length must be equal.");

        // The caller's array is kept by reference, so later changes to it show up in
        // getCheckedItems, while the pending array is a separate clone.
        this.checkedItems = checkedItems;
        this.pendingCheckedItems = this.checkedItems.clone();
        updateTitleVisibility();
    }

    private void updateTitleVisibility() {
        // A null or empty array, and later a count of zero checked items, both fall back to
        // noneItemSelectedMessage, which may be null.
        if (checkedItems == null || checkedItems.length == 0) {
            setSummary(noneItemSelectedMessage);
        } else {
            StringBuilder strCheckedItems = new StringBuilder();
            int countToCheck = 0;
            // dayIndex ends on the last unchecked index, so the walk starts at a gap and a run
            // that wraps from the last entry to the first is joined; e.g. entries A..E flagged
            // T,F,F,T,T start at index 2 and give 'D - A'. With every entry checked, dayIndex
            // stays 0.
            int dayIndex = 0;
            for (int i = 0; i < checkedItems.length; i++) {
                if (checkedItems[i]) {
                    countToCheck++;
                } else {
                    dayIndex = i;
                }
            }

            if (countToCheck == 0) {
                setSummary(noneItemSelectedMessage);
            } else {
                boolean println = false;
                CharSequence from = "";
                CharSequence to = "";
                int length = 0;
                // One pass of n steps, wrapping at the end; a run is flushed at the first
                // unchecked entry or on the final step, and ', ' is added only while countToCheck
                // says checked entries remain.
                for (int i = 0; i < checkedItems.length; i++) {
                    if (checkedItems[dayIndex]) {
                        if (!println) {
                            from = entries[dayIndex];
                            println = true;
                            length = 1;
                        } else {
                            length++;
                        }
                        countToCheck--;
                        to = entries[dayIndex];
                    }

                    if (!checkedItems[dayIndex] || i == checkedItems.length - 1) {
                        if (println) {
                            // Any run longer than one, including a run of two, is written as
                            // 'first - last'.
                            if (length == 1)
                                strCheckedItems.append(from);
                            else
                                strCheckedItems.append(from + " - " + to);

                            if (countToCheck > 0) {
                                strCheckedItems.append(", ");
                            }
                            println = false;
                        }
                    }

                    if (dayIndex == checkedItems.length - 1) {
                        dayIndex = 0;
                    } else {
                        dayIndex++;
                    }
                }
                setSummary(strCheckedItems.toString());
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // In multiple-choice mode ListView flips the row's checked state before calling this
        // listener, so isItemChecked returns the new value; only the pending array changes.
        pendingCheckedItems[i] = listView.isItemChecked(i);
    }

    public final void setColorButtonsPanel(boolean colorButtonsPanel) {
        this.colorButtonsPanel = colorButtonsPanel;
    }

    protected MultipleItemsListPreference() {
        super(null, null);
    }

    private static class SavedState extends AbsSavedState {
        private boolean colorButtonsPanel;
        private CharSequence[] entries;
        private boolean[] checkedItems;
        private boolean[] pendingCheckedItems;

        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                return new SavedState(source, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @TargetApi(24)
        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // Reads in writeToParcel's order: the panel flag as an int where 1 means true, then
            // for entries, checkedItems and pendingCheckedItems a length followed by the array.
            // Each array is preallocated to that length because readStringArray and
            // readBooleanArray reject a stored length that differs.
            int i = source.readInt();
            colorButtonsPanel = i == 1;

            int length = source.readInt();
            String[] tmp = new String[length];
            source.readStringArray(tmp);
            entries = new CharSequence[length];
            System.arraycopy(tmp, 0, entries, 0, entries.length);

            length = source.readInt();
            checkedItems = new boolean[length];
            source.readBooleanArray(checkedItems);

            length = source.readInt();
            pendingCheckedItems = new boolean[length];
            source.readBooleanArray(pendingCheckedItems);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(colorButtonsPanel ? 1 : 0);
            // A null array is written as length 0 and an empty array, so it is restored as empty
            // rather than null; an empty checkedItems then yields noneItemSelectedMessage as the
            // summary.
            if (entries != null) {
                dest.writeInt(entries.length);
                String[] entryStrings = new String[entries.length];
                for (int i = 0; i < entryStrings.length; i++) {
                    entryStrings[i] = entries[i].toString();
                }
                dest.writeStringArray(entryStrings);
            } else {
                dest.writeInt(0);
                dest.writeStringArray(new String[0]);
            }

            if (checkedItems != null) {
                dest.writeInt(checkedItems.length);
                dest.writeBooleanArray(checkedItems);
            } else {
                dest.writeInt(0);
                dest.writeBooleanArray(new boolean[0]);
            }

            if (pendingCheckedItems != null) {
                dest.writeInt(pendingCheckedItems.length);
                dest.writeBooleanArray(pendingCheckedItems);
            } else {
                dest.writeInt(0);
                dest.writeBooleanArray(new boolean[0]);
            }
        }
    }
}
