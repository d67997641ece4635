/*
 * An integer setting edited in a dialog that holds a number picker, an optional selection title
 * and a keyboard view, with the summary showing the committed value. Two values are tracked:
 * currentValue is the committed setting and pendingValue is what the picker should show when a
 * dialog is rebuilt. onViewInflated binds the picker whenever the dialog layout is inflated, and
 * onDialogClosed commits the picker value to shared preferences on a positive close. The saved
 * state carries both values, so an open dialog comes back with the unconfirmed picker value after
 * recreation.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.customview.view.AbsSavedState;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drabedex.ui.picker.keyboard.KeyboardView;
import com.drabedex.ui.picker.number.NumberPicker;
import com.drabedex.view.ViewInflateListener;

public final class NumberPickerPreference extends DialogPreference implements ViewInflateListener
{
    private int minValue;
    private int maxValue;
    /**
     * Holds the picker value to show when a dialog is restored, which can differ from
     * currentValue.
     */
    private int pendingValue;
    private int currentValue;
    protected NumberPicker numberPicker;
    private OnValueChangeListener valueChangeListener;
    private KeyboardView keyboardView;
    private String selectionTitle;
    private String additionalSummary;
    private TextView selectionNameText;

    public interface OnValueChangeListener
    {

    }

    public final int getCurrentValue()
    {
        return currentValue;
    }

    public final int getMax()
    {
        return maxValue;
    }

    public final int getMin()
    {
        return minValue;
    }

    public final int getValue()
    {
        return currentValue;
    }

    /**
     * Values are applied only when value minus minValue is not negative: with min 5, 3 is ignored
     * and 7 is stored. The summary is refreshed either way, but maxValue is not checked here.
     */
    public final void setValue(int value)
    {
        if (value - minValue >= 0)
        {
            if (currentValue != value)
            {
                pendingValue = value;
                currentValue = value;

                if (numberPicker != null)
                {
                    numberPicker.setSelectedValue(currentValue);
                }
            }

            updateTitleVisibility();
        }
    }

    @Override
    public final void onViewInflated(View layout)
    {
        // The bounds are set before the selection so the picker receives its range before it is
        // given a value.
        numberPicker = ((NumberPicker) layout.findViewById(R.Id.prfNumberPicker_pckNumber));

        numberPicker.setMin(minValue);
        numberPicker.setMax(maxValue);

        // dialogShowing is set by onRestoreInstanceState when a saved dialog was open, so the
        // unconfirmed value wins over the committed one. It is cleared at the end of this method,
        // so later inflations show currentValue.
        if (dialogShowing)
        {
            numberPicker.setSelectedValue(pendingValue);
        }
        else
        {
            numberPicker.setSelectedValue(currentValue);
        }

        selectionNameText = (TextView) layout.findViewById(R.Id.prfNumberPicker_txtSelectionName);

        if (!TextUtils.isEmpty(selectionTitle))
        {
            selectionNameText.setText(selectionTitle);
            selectionNameText.setVisibility(View.VISIBLE);
        }
        else
        {
            selectionNameText.setVisibility(View.GONE);
        }

        keyboardView = (KeyboardView) layout.findViewById(R.Id.prfNumberPicker_keyboard);
        keyboardView.setVisibility(View.VISIBLE);

        dialogShowing = false;
    }

    @Override
    public final void onDialogClosed(boolean positiveResult)
    {
        // The preference is written and the listener called only when the picked value differs
        // from currentValue, so confirming an unchanged value has no side effects.
        if (positiveResult)
        {
            int numberPickerValue = numberPicker.getValue();

            if (currentValue != numberPickerValue)
            {
                currentValue = numberPickerValue;

                if (validateKey())
                {
                    sharedPreferences.edit().putInt(key, currentValue).apply();
                }

                updateTitleVisibility();

                if (sharedPreferenceChangeListener != null)
                {
                    sharedPreferenceChangeListener.onSharedPreferenceChanged(sharedPreferences, key);
                }
            }
        }
        else
        {
            // A cancel resets the picker to the committed value so the discarded choice is not
            // shown next time.
            numberPicker.setSelectedValue(currentValue);
        }
    }

    @Override
    protected final Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        final SavedState myState = new SavedState(superState);
        myState.currentValue = currentValue;
        myState.pendingValue = pendingValue;

        // While the dialog is open, the live picker value replaces pendingValue so a half-made
        // choice survives recreation.
        if(dialog.isShowing())
            myState.pendingValue = numberPicker.getValue();
        return myState;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state)
    {
        // The state is matched by exact class, and any other state is handed straight to the
        // superclass.
        if (state == null || !state.getClass().equals(SavedState.class))
        {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());

        currentValue = myState.currentValue;
        pendingValue = myState.pendingValue;
        updateTitleVisibility();


        // When the superclass state records an open dialog, the dialog is restored and
        // onViewInflated will then show pendingValue.
        if (myState.getSuperState() != null && myState.getSuperState().getClass().equals(DialogPreference.SavedState.class))
        {
            DialogPreference.SavedState pickerState = (DialogPreference.SavedState) myState.getSuperState();

            if (pickerState != null && pickerState.dialogShowing)
            {
                dialogShowing = true;
                dialog.restoreState(pickerState.dialogState);
            }
        }
    }

    /**
     * Builds the summary from currentValue, adding a space and the suffix when one is set; for
     * example 30 with "min" gives "30 min".
     */
    private void updateTitleVisibility()
    {
        if (TextUtils.isEmpty(additionalSummary))
        {
            setSummary(Integer.toString(currentValue));

        }
        else
        {
            setSummary(Integer.toString(currentValue) + " " + additionalSummary);
        }
    }

    @SuppressWarnings("unused")
    protected NumberPickerPreference()
    {
        super(null, null);
    }

    public static class SavedState extends AbsSavedState
    {
        @TargetApi(Build.VERSION_CODES.N)
        public SavedState(Parcel source, ClassLoader loader)
        {
            super(source, loader);
            currentValue = source.readInt();
            pendingValue = source.readInt();
        }

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>()
        {
            public NumberPickerPreference.SavedState createFromParcel(Parcel parcel, ClassLoader classLoader)
            {
                // Both creator methods read with this class's own loader and ignore any loader
                // that is passed in.
                return new NumberPickerPreference.SavedState(parcel, SavedState.class.getClassLoader());
            }

            public NumberPickerPreference.SavedState createFromParcel(Parcel parcel)
            {
                return new NumberPickerPreference.SavedState(parcel, SavedState.class.getClassLoader());
            }

            public NumberPickerPreference.SavedState[] newArray(int size)
            {
                return new NumberPickerPreference.SavedState[size];
            }
        };

        private int currentValue;
        private int pendingValue;

        /**
         * The two ints are written in the same order that the Parcel constructor reads them, and
         * the two must stay in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentValue);
            dest.writeInt(pendingValue);
        }
    }

    /**
     * The range is stored for the next inflation and is also pushed to a picker that is already
     * bound.
     */
    public final void setMaxValue(int maxValue)
    {
        this.maxValue = maxValue;

        if(numberPicker != null)
            numberPicker.setMax(maxValue);
    }

    public final void setMinValue(int minValue)
    {
        this.minValue = minValue;

        if(numberPicker != null)
            numberPicker.setMin(minValue);
    }

    public final void setOnValueChangeListener(@SuppressWarnings("UnusedParameters") OnValueChangeListener valueChangeListener)
    {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * The title is read only in onViewInflated, so a change takes effect the next time the dialog
     * layout is inflated.
     */
    public final void setSelectionTitle(final String title)
    {
        selectionTitle = title;
    }

    /**
     * The summary is rebuilt at once so the new suffix shows without waiting for a value change.
     */
    public final void setAdditionalSummary(String additionalSummary)
    {
        this.additionalSummary = additionalSummary;
        updateTitleVisibility();
    }
}
