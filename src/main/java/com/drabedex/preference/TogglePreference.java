/*
 * Shows a boolean preference as a checkbox in the row's widget frame, stored under the key with
 * false as the default. A change of the checkbox, from a tap on it or from onClick2, runs
 * onCheckedChanged. There the click listener can veto the change by returning true, which flips
 * the box back, and otherwise saveAndNotify stores the value, refreshes the summary and notifies
 * the change listener. setChecked and setKey change the box while its listener is detached, so
 * they neither veto nor notify. When both summaryOn and summaryOff are set, the summary follows
 * the state.
 */
package com.drabedex.preference;

import resources.Layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.customview.view.AbsSavedState;

public class TogglePreference extends Preference implements CompoundButton.OnCheckedChangeListener {
    public CheckBox checkBox;
    public boolean checked;
    public String summaryOff;
    public String summaryOn;

    public TogglePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The checkbox is inflated without a parent and added to the row's widget frame, which the
        // row layout must contain.
        this.checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(Layouts.preference_control_toggle, (ViewGroup) null);
        this.checkBox.setOnCheckedChangeListener(this);
        ((ViewGroup) findViewById(android.R.id.widget_frame)).addView(this.checkBox);
        if (!TextUtils.isEmpty(this.key)) {
            this.checked = this.sharedPreferences.getBoolean(this.key, false);
        }
        // The listener is already attached, so a stored true changes the box here and runs
        // onCheckedChanged.
        this.checkBox.setChecked(this.checked);
    }

    @Override
    public final void readAttributes(Context context, AttributeSet attributeSet) {
        super.readAttributes(context, attributeSet);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, Styleable.TogglePreference);
        // Only non-empty attribute strings replace the current summaries.
        String string = attributes.getString(Styleable.TogglePreference_summaryOn);
        if (!TextUtils.isEmpty(string)) {
            this.summaryOn = string;
        }
        String offString = attributes.getString(Styleable.TogglePreference_summaryOff);
        if (!TextUtils.isEmpty(offString)) {
            this.summaryOff = offString;
        }
        updateSummary();
        // The TypedArray is recycled after its last read.
        attributes.recycle();
    }

    @Override
    public final void onClick2() {
        // Toggles from the field rather than the box, and the resulting change runs
        // onCheckedChanged.
        this.checkBox.setChecked(!this.checked);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.onPreferenceClickListener != null) {
            // A true result vetoes the change and reverts the box, and checked keeps its old
            // value.
            if (this.onPreferenceClickListener.onPreferenceAction(this)) {
                // Revert without calling back into this listener
                this.checkBox.setOnCheckedChangeListener(null);
                this.checkBox.setChecked(!this.checkBox.isChecked());
                this.checkBox.setOnCheckedChangeListener(this);
                return;
            } else {
                saveAndNotify();
                return;
            }
        }
        saveAndNotify();
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable == null || !parcelable.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState savedState = (SavedState) parcelable;
        this.checked = savedState.checked;
        // checked is set before the superclass restore and the box is synced after it. If the box
        // differs, the change runs onCheckedChanged.
        super.onRestoreInstanceState(savedState.getSuperState());
        this.checkBox.setChecked(this.checked);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.checked = this.checked;
        return savedState;
    }

    public final void saveAndNotify() {
        this.checked = this.checkBox.isChecked();
        // Focus moves to the row's inner layout after the box changes.
        if (!this.innerLayout.hasFocus()) {
            this.innerLayout.requestFocus();
        }
        // Without a valid key the value stays only in the field, and the change listener is still
        // notified.
        if (isKeyValid()) {
            this.sharedPreferences.edit().putBoolean(this.key, this.checked).apply();
        }
        updateSummary();
        if (this.onPreferenceChangedListener != null) {
            this.onPreferenceChangedListener.onSharedPreferenceChanged(this.sharedPreferences, this.key);
        }
    }

    /**
     * Stores and shows the value without running the click listener or notifying the change
     * listener.
     */
    public void setChecked(boolean z) {
        this.checked = z;
        if (isKeyValid()) {
            this.sharedPreferences.edit().putBoolean(this.key, this.checked).apply();
        }
        this.checkBox.setOnCheckedChangeListener(null);
        this.checkBox.setChecked(this.checked);
        this.checkBox.setOnCheckedChangeListener(this);
        updateSummary();
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        this.checkBox.setEnabled(z);
    }

    @Override
    public void setKey(String str) {
        super.setKey(str);
        // An empty key leaves the current state untouched.
        if (TextUtils.isEmpty(this.key)) {
            return;
        }
        this.checked = this.sharedPreferences.getBoolean(this.key, false);
        this.checkBox.setOnCheckedChangeListener(null);
        this.checkBox.setChecked(this.checked);
        this.checkBox.setOnCheckedChangeListener(this);
        updateSummary();
    }

    public final void updateSummary() {
        // If either summary is missing, the existing summary is kept.
        if (!TextUtils.isEmpty(this.summaryOn) && !TextUtils.isEmpty(this.summaryOff)) {
            if (this.checked) {
                setSummary(this.summaryOn);
            } else {
                setSummary(this.summaryOff);
            }
        }
    }

    public static class SavedState extends AbsSavedState {
        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override // android.os.Parcelable.Creator
            public final SavedState[] newArray(int i) {
                return new SavedState[i];
            }

            @Override // android.os.Parcelable.ClassLoaderCreator
            public final SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
                return new SavedState(parcel, SavedState.class.getClassLoader());
            }

            @Override // android.os.Parcelable.Creator
            public final SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel, SavedState.class.getClassLoader());
            }
        };
        public boolean checked;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @TargetApi(24)
        public SavedState(Parcel parcel, ClassLoader classLoader) {
            super(parcel, classLoader);
            // Stored as 1 for true and 0 for false, matching writeToParcel.
            this.checked = parcel.readInt() == 1;
        }

        @Override // androidx.customview.view.AbsSavedState
        public final void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeInt(this.checked ? 1 : 0);
        }
    }
}
