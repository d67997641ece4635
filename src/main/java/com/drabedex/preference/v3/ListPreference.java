package com.drabedex.preference.v3;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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

import res.Ids;
import com.drabedex.preference.LayoutIds;
import com.drabedex.preference.Styleable;

import java.util.Arrays;
import java.util.List;

import app.dialog2.ViewActionListener;

import app.preference.choice.SelectableListAdapter;
import app.preference.choice.SingleChoiceAdapter;

/**
 * Single-choice list preference. entries are the labels shown and entryValues the stored strings;
 * the same index in both arrays belongs to one item.
 */
public class ListPreference extends DialogPreference implements ViewActionListener, SelectableListAdapter.ChoiceListener {
    public SelectableListAdapter adapter;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public CharSequence[] longEntries;
    public String value;
    public int valueIndex;
    public int textMaxLines = 1;
    public RecyclerView recyclerView;
    public boolean customAdapter;
    public String additionalSummary;
    public boolean scrollPending = true;

    public ListPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ListPreference, 0, 0);
        entries = a.getTextArray(Styleable.ListPreference_entries);
        if (entries == null || entries.length == 0) {
            entries = a.getTextArray(Styleable.ListPreference_entries);
        }
        entryValues = a.getTextArray(Styleable.ListPreference_entryValues);
        if (entryValues == null || entryValues.length == 0) {
            entryValues = a.getTextArray(Styleable.ListPreference_entryValues);
        }
        a.recycle();

        a = context.obtainStyledAttributes(attrs, Styleable.Preference, 0, 0);
        // The summary is taken from the cxPreferenceSummary attribute.
        summary = a.getString(Styleable.Preference_cxPreferenceSummary);
        a.recycle();

        setDialogLayoutResource(LayoutIds.preference_dialog_recycler);
        setDialogBuildListener(this);
        // Both dialog buttons are switched off. The positive button view is also hidden here in
        // case it already exists.
        dialog.showPositive = false;
        View positiveButton = dialog.views.positiveButton;
        if (positiveButton != null) {
            positiveButton.setVisibility(View.GONE);
        }
        dialog.showNegative = false;
    }

    @Override
    public void onViewShown(View view) {
        // Both arrays must be set by the time the dialog view is built. If either is missing it
        // fails here, and the message names the preference title and key.
        if (entries == null || entryValues == null) {
            throw new IllegalStateException("ListPreference '" + getTitle() + "' with key: '" + getKey() + "' requires an entries array and an entryValues array.");
        }

        if (!customAdapter) {
            // A fresh SingleChoiceAdapter is created on every show unless setAdapter supplied one.
            adapter = new SingleChoiceAdapter(getContext());
        }

        recyclerView = (RecyclerView) view.findViewById(Ids.cxPref_lstRecycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.choiceListener = this;

    }

    @Override
    public void onViewHidden(View view) {
        // This is captured here and read later by onDialogResult.
        valueIndex = getValueIndex();

        if (!customAdapter) {
            // Labels are rebuilt from entries on every call, so a change made with setEntries
            // shows up the next time this runs.
            String[] labels = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                labels[i] = entries[i].toString();
            }
            List<String> list = Arrays.asList(labels);

            adapter.labels = list;
            adapter.notifyDataSetChanged();

            ((SingleChoiceAdapter) adapter).maxLines = textMaxLines;
        }

        // This is -1 when value is null or not among entryValues.
        int index = indexOfValue(value);

        // scrollPending starts true and is cleared below, so the scroll runs only on the first call unless
        // the flag is set again.
        if(scrollPending) {
            recyclerView.scrollToPosition(index);
        }

        adapter.selectedIndex = index;
        adapter.notifyDataSetChanged();
        scrollPending = false;
    }

    @Override
    public final void onDialogResult(boolean result) {
        // Nothing is saved on cancel, when the value captured in onViewHidden was not found, or
        // when there are no entryValues.
        if (!result || valueIndex < 0 || entryValues == null)
            return;

        setValue(entryValues[valueIndex].toString());
        if (onPreferenceChangedListener != null) {
            // The listener is notified only after the value has been stored.
            onPreferenceChangedListener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }

    /**
     * <p>Metoda zwracająca element dla indeksu wybranej wartości</p>
     * <p>Entry i entryValue dla tego samego indeksu odpowiadają sobie w obu tablicach</p>
     */
    public CharSequence getEntry() {
        int index = getValueIndex();
        // This relies on entries being at least as long as entryValues, because the index comes
        // from entryValues.
        return index >= 0 && entries != null ? entries[index] : null;
    }

    /**
     * <p>Metoda zwracająca {@link CharSequence} tablicę elementów</p>
     */

    public CharSequence[] getEntries() {
        return entries;
    }

    /**
     * <p>Metoda zwracająca {@link CharSequence} tablicę wartości elementów</p>
     */

    public CharSequence[] getEntryValues() {
        return entryValues;
    }

    /**
     * <p>Metoda zwracająca {@link String} Podsumowania</p>
     * @return summary
     */
    @Override
    public String getSummary() {
        return summary;
    }

    /**
     * <p>Metoda pobierająca {@link String} wartości</p>
     */
    public String getValue() {
        return value;
    }

    /**
     * <p>Metoda zwracająca indeks wybranej wartosci</p>
     */
    public int getValueIndex() {
        return indexOfValue(value);
    }

    /**
     * <p>Metoda szukająca podanej wartości w tablicy wartości elementów</p>
     *
     * @param value
     * @return indeks wartości w tablicy lub -1, gdy jej nie odnaleziono
     */

    public final int indexOfValue(final String value) {
        if (value != null && entryValues != null) {
            // The scan runs from the end, so with duplicate values the last matching index is
            // returned.
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * <p>Metoda ustawiająca wartość preferncji, zapisująca ją i aktualizująca podsumowanie</p>
     *
     * @param value {@link String} wartość do ustawienia
     */

    public final void setValue(final String value) {
        this.value = value;
        // The field is updated even when the key is invalid, but nothing is stored in that case.
        if(!isKeyValid()) return;

        // A value not found in entryValues is kept in the field but is neither saved nor shown in
        // the summary.
        if (getValueIndex() != -1) {
            sharedPreferences.edit().putString(key, this.value).apply();

            int index = getValueIndex();
            summary = index >= 0 && entries != null ? entries[index].toString() : null;
            // The summary is the entry label, followed after a blank line by additionalSummary if
            // set, otherwise by the matching long entry. For example, entries {"Low","High"} and
            // longEntries {"quiet","loud"} with the value at index 1 give "High\n\nloud".
            if (!TextUtils.isEmpty(additionalSummary)) {
                setSummary(summary + "\n\n" + additionalSummary);
            } else if (longEntries != null && longEntries.length > 0 && index >= 0 && index < longEntries.length) {
                setSummary(summary + "\n\n" + longEntries[index]);
            } else {
                setSummary(summary);
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(final Parcelable state) {
        if (state != null && state.getClass().equals(SavedState.class)) {
            final SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // setValue runs after the arrays are restored, so the value is looked up in the
            // restored entryValues.
            entries = savedState.entries;
            longEntries = savedState.longEntries;
            entryValues = savedState.entryValues;
            setValue(savedState.value);
            // ponowne otwarcie dialogu, jeśli był wyświetlony w chwili zapisu stanu
            Parcelable superState = savedState.getSuperState();
            // The parent saves dialog state only when the dialog was showing. In that case the
            // dialog is reopened with its saved bundle.
            if (superState != null && superState.getClass().equals(DialogPreference.SavedState.class)) {
                DialogPreference.SavedState dialogSavedState = (DialogPreference.SavedState) superState;
                if (dialogSavedState != null && dialogSavedState.dialogShowing) {
                    dialog.show(dialogSavedState.dialogState);
                }
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * <p>Tworzy zapisany stan ustawienia: wartość oraz tablice elementów, opisów i wartości.</p>
     */
    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();

        // Unlike the parent, this always wraps the state, so the value and arrays survive even
        // when no dialog is open.
        final SavedState myState = new SavedState(superState);
        myState.value = getValue();
        myState.entries = entries;
        myState.longEntries = longEntries;
        myState.entryValues = entryValues;
        return myState;
    }

    /**
     * <p>Metoda która ustawia adapter, jest wykorzystywana w momencie uzywania listy programowo</p>
     * @param adapter
     */
    public void setAdapter(SelectableListAdapter adapter) {
        // customAdapter is true only for a non-null adapter, and onViewShown then keeps that
        // adapter instead of creating a SingleChoiceAdapter.
        customAdapter = adapter != null;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.choiceListener = this;
        }
        // If the dialog view already exists, the list switches to the new adapter immediately.
        if(recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * <p>Ustawiamy listę elementów do wybrania</p>
     * @param entriesResId id zasobu tablicy
     */
    public void setEntries(int entriesResId) {
        setEntries(getContext().getResources().getTextArray(entriesResId));
    }

    /**
     * <p>Ustawiamy listę elementów do wybrania</p>
     * @param entries tablica kolejnych elementów listy
     */
    public void setEntries(CharSequence[] entries) {
        this.entries = entries;
    }


    /**
     * <p>Ustawiamy listę wartosci(entryValue) odpowiadającą parę elementom listy(entry)</p>
     * @param entryValuesResId id zasobu tablicy wartosci
     */
    public void setEntryValues(int entryValuesResId) {
        setEntryValues(getContext().getResources().getTextArray(entryValuesResId));
    }

    /**
     * <p>Ustawiamy listę wartosci(entryValue) odpowiadającą parę elementom listy(entry)</p>
     * @param entryValues tablica wartosci
     */

    public void setEntryValues(CharSequence[] entryValues) {
        this.entryValues = entryValues;
    }

    /**
     * <p>Metoda ustawiająca key elementu. Jeśli w preferencjach zapisano niepustą wartość, zostaje ona ustawiona;
     * w przeciwnym razie bieżącą wartością staje się pierwszy element z listy wartości</p>
     *
     * @param key
     */
    @Override
    public void setKey(final String key) {
        super.setKey(key);

        // A stored non-empty string wins; otherwise the first entryValue becomes the value. Both
        // paths go through setValue, which writes the value back to the preferences.
        if (sharedPreferences.contains(this.key) && !TextUtils.isEmpty(sharedPreferences.getString(this.key, ""))) {
            setValue(sharedPreferences.getString(this.key, ""));
        } else if (entryValues != null && entryValues.length > 0) {
            // entryValues must be set before setKey, otherwise no default is applied.
            setValue(entryValues[0].toString());
        }
    }

    /**
     * <p>Metoda ustawiająca dodatkowe opisy poszczególnych elementów w liście</p>
     * @param longEntries {@link CharSequence} opis jako tablica tekstu
     */
    public void setLongEntries(final CharSequence[] longEntries) {
        this.longEntries = longEntries;
    }

    /**
     * <p>Metoda ustawiająca dodatkowe opisy poszczególnych elementów w liście</p>
     * @param longEntriedResId id zasobu tablicy
     */
    public void setLongEntries(int longEntriedResId) {
        setLongEntries(getContext().getResources().getTextArray(longEntriedResId));
    }

    /**
     * <p>Ustawienie opisu preferencji</p>
     *
     * @param summary
     */
    public void setSummary(CharSequence summary) {
        // Null clears the summary, and text equal to the current summary leaves it unchanged.
        if (summary == null && this.summary != null) {
            this.summary = null;
        } else if (summary != null && !summary.equals(this.summary)) {
            this.summary = summary.toString();
        }
        setSummary(this.summary);
    }

    /**
     * <p>Ustawianie odpowiednich wartości preferences, poprzez użycie setValue(tekstu)</p>
     *
     * @param valueIndex {@link Integer} index
     */
    public void setValueIndex(final int valueIndex) {
        if (entryValues != null) {
            // valueIndex must lie within entryValues, otherwise the array access throws.
            setValue(entryValues[valueIndex].toString());
        }
    }

    /**
     * <p>Dodaje obrazek z podanym {@link Drawable} do widget_frame ustawienia</p>
     *
     * @param drawable {@link Drawable}
     */
    public void setWidgetButtonDrawable(final Drawable drawable) {
        if (drawable != null) {
            // Each call adds another ImageView to widget_frame; a null drawable is ignored.
            final ViewGroup group = (ViewGroup) findViewById(android.R.id.widget_frame);
            final ImageView newImage = new ImageView(getContext());
            newImage.setImageDrawable(drawable);
            group.addView(newImage);
        }
    }

    public static class SavedState extends AbsSavedState {
        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(final Parcel source) {
                return new SavedState(source, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState createFromParcel(final Parcel source, final ClassLoader loader) {
                return new SavedState(source, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState[] newArray(final int i) {
                return new SavedState[i];
            }
        };
        public String value;
        public CharSequence[] entries;
        public CharSequence[] longEntries;
        public CharSequence[] entryValues;

        @TargetApi(24)
        public SavedState(final Parcel source, final ClassLoader loader) {
            super(source, loader);
            value = source.readString();
            // Parcel.readStringArray needs an array of exactly the written length, which is why a
            // count is stored before each array.
            int size = source.readInt();
            String[] array = new String[size];
            source.readStringArray(array);
            // Arrays that were null when saved come back as empty arrays, not null.
            entries = toCharSequences(array);
            size = source.readInt();
            array = new String[size];
            source.readStringArray(array);
            longEntries = toCharSequences(array);
            size = source.readInt();
            array = new String[size];
            source.readStringArray(array);
            entryValues = toCharSequences(array);
        }

        public SavedState(final Parcelable superState) {
            super(superState);
        }

        public final CharSequence[] toCharSequences(String[] array) {
            if (array.length == 0) {
                return new CharSequence[0];
            } else {
                CharSequence[] res = new CharSequence[array.length];
                System.arraycopy(array, 0, res, 0, array.length);
                return res;
            }
        }

        public final String[] toStrings(CharSequence[] array) {
            if (array != null && array.length != 0) {
                String[] res = new String[array.length];
                for (int i = 0; i < array.length; ++i) {
                    // toString drops any text styling, so only plain strings are parceled.
                    res[i] = array[i].toString();
                }
                return res;
            } else {
                return new String[0];
            }
        }

        @Override
        public final void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            // The order must match the Parcel constructor: value first, then a count and an array
            // for each of entries, longEntries and entryValues.
            dest.writeString(value);
            dest.writeInt(entries == null || entries.length == 0 ? 0 : entries.length);
            dest.writeStringArray(toStrings(entries));
            dest.writeInt(longEntries == null || longEntries.length == 0 ? 0 : longEntries.length);
            dest.writeStringArray(toStrings(longEntries));
            dest.writeInt(entryValues == null || entryValues.length == 0 ? 0 : entryValues.length);
            dest.writeStringArray(toStrings(entryValues));
        }
    }

    public void setTextMaxLines(int textMaxLines) {
        this.textMaxLines = textMaxLines;
        if(adapter instanceof SingleChoiceAdapter) {
            ((SingleChoiceAdapter)adapter).maxLines = textMaxLines;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * <p>Pozwala dodać dodatkowe opis do ustawienia</p>
     *
     * @param additionalSummary
     */

    public void setAdditionalSummary(String additionalSummary) {
        this.additionalSummary = additionalSummary;
    }
}
