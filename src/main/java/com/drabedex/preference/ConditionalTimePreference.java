/*
 * Time preference row with an added check box. The check box enables or disables the time part of
 * the row, and each tap on it asks an optional listener to save. Saved state holds the check
 * state, the stored time and an open picker's hour, minute and shown flag. Restoring applies these
 * and reopens a picker that was open. The check box is created in the constructor, so every later
 * method can rely on it.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.customview.view.AbsSavedState;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.drabedex.view.theme.ThemeAttributes;

/**
 * Klasa reprezentująca element z przełącznikiem i czasem.
 */
public class ConditionalTimePreference extends TimePreferenceV2 implements View.OnClickListener{

    /**
     * Shadows the superclass field of the same name. This one is the frame that holds the check
     * box, while super.innerLayout is the part that gets the picker listeners below.
     */
    private ViewGroup innerLayout;

    /**
     * Preferencja czasu.
     */
    public ConditionalTimePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Inflated with a null parent, so layout_ attributes on the XML root are not applied; the
        // view is added to the frame right after.
        checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.preference_control_toggle, null);
        checkBox.setOnClickListener(this);

        innerLayout = (ViewGroup) findViewById(R.id.preference_widget_frame2);
        innerLayout.addView(checkBox);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 6 dp converted to pixels for the screen density and truncated to int. For example,
        // density 1.5 gives 9.0, which becomes 9 px, used as the left and right margin.
        int padding6dipInpx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6, getContext().getResources().getDisplayMetrics());
        params.setMargins(padding6dipInpx,0,padding6dipInpx,0);
        // Margins come from LinearLayout params, so they take effect only if the frame's parent is
        // a LinearLayout.
        innerLayout.setLayoutParams(params);

        // Preference leaves the row itself without listeners for this class: the time part of the
        // row opens the picker, the check box toggles the day.
        super.innerLayout.setOnClickListener(clickListener);
        super.innerLayout.setOnLongClickListener(longClickListener);
    }

    /**
     * Optional; while null, a tap on the check box only updates the enabled state.
     */
    private ConditionChangedListener conditionListener;
    public CheckBox checkBox;

    /**
     * Writes six ints after the super state, in a fixed order. The reading constructor and
     * writeToParcel must keep the same order.
     */
    public static class SavedState extends AbsSavedState {
        private boolean checked;
        boolean dialogShown;
        int hour;
        int minute;
        int dialogHour;
        int dialogMinute;

        @TargetApi(Build.VERSION_CODES.N)
        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // Booleans are stored as 1 or 0; any other value reads back as false.
            checked = source.readInt() == 1; // Read and set the check state of the CheckBox
            dialogShown = source.readInt() == 1;
            hour = source.readInt();
            minute = source.readInt();
            dialogHour = source.readInt();
            dialogMinute = source.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(checked ? 1 : 0); // Write the check state of the CheckBox
            dest.writeInt(dialogShown ? 1 : 0);
            dest.writeInt(hour);
            dest.writeInt(minute);
            dest.writeInt(dialogHour);
            dest.writeInt(dialogMinute);
        }

        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                // Both creator methods ignore any loader passed in and use this class's own
                // loader.
                return new SavedState(source, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source, SavedState.class.getClassLoader());
            }


            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Ustawia, czy preferencja jest zaznaczona.
     * @param value - true, jeżeli włączono.
     */
    public void setTimeChecked(boolean value){
        // Changes the check box and the enabled state together. Unlike a tap, setChecked does not
        // fire onClick, so the listener is not called.
        checkBox.setChecked(value);
        setEnabledToInnerLayout(value);
    }

    @Override
    public void onClick(View v) {
        // A CompoundButton toggles before it calls its click listener, so isChecked already gives
        // the new state here.
        setEnabledToInnerLayout(checkBox.isChecked());
        if(conditionListener!=null){
            // Called for both checking and unchecking.
            conditionListener.saveDays();
        }
    }

    /**
     * Interfejs, informujący, że zaznaczono przełącznik
     */
    public interface ConditionChangedListener{
        void saveDays();
    }

    /**
     * Metoda ustawiająca czas.
     * @param hour
     * @param minute
     */
    public final void setTime(int hour, int minute) {
        setHour(hour);
        setMinutes(minute);
    }

    /**
     * Dodaje listener informujący o tym, że zaznaczono przełącznik.
     * @param listener
     */
    public void setOnConditionChangedListener(ConditionChangedListener listener){
        this.conditionListener = listener;
    }

    /**
     * Ustawia tło zaznaczenia elementu z atrybutu thema.
     */
    protected final void applyBackground(){
        int backgroundId = ThemeAttributes.resolveResourceId(getContext(), R.attr.selectableItemBackground);
        // A result of 0 means the theme attribute did not resolve to a resource, so the current
        // background is kept.
        if(backgroundId!=0){
            setExternalBackgroundResId(backgroundId);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The check box follows the row's enabled flag and is updated before the superclass
        // applies the flag to the rest of the row.
        checkBox.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState i = new SavedState(superState);
        i.checked = checkBox.isChecked();
        i.hour    = hour;
        i.minute  = minutes;
        // With no picker open, the dialog fields keep 0 and false, so restoring opens nothing.
        if(timePickerDialog !=null){
            i.dialogHour  = timePickerDialog.getHour();
            i.dialogMinute= timePickerDialog.getMinute();
            i.dialogShown = timePickerDialog.getShowsDialog();
            // Saving state closes an open picker and drops the reference, so only this saved state
            // reopens it later. dismissAllowingStateLoss avoids the exception a plain dismiss can
            // throw once state has been saved.
            timePickerDialog.dismissAllowingStateLoss();
            timePickerDialog = null;
        }
        return i;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Uses an exact class match rather than instanceof; any other state object goes straight
        // to the superclass.
        if(state!=null && state.getClass().equals(SavedState.class)){
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            checkBox.setChecked(ss.checked);
            setEnabledToInnerLayout(ss.checked);
            // The time is written directly to the fields, bypassing setHour and setMinutes, so
            // updateTitleVisibility is called to refresh the row.
            hour = ss.hour;
            minutes = ss.minute;
            updateTitleVisibility();
            if(ss.dialogShown){
                // Reopens the picker with its unconfirmed values rather than the stored time.
                showTimePicker(ss.dialogHour, ss.dialogMinute);
            }
        }else{
            super.onRestoreInstanceState(state);
        }
    }
}
