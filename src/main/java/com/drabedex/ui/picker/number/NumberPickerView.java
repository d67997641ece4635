/*
 * Picker view that opens a dialog holding a NumberPicker bounded by min and max, which default to
 * 1 and 99. setupDialog builds the content and gives the OK and Cancel handlers this view and the
 * dialog. Bounds set before the dialog exists are applied when it is built, and later changes
 * reach the current picker directly.
 */
package com.drabedex.ui.picker.number;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.drabedex.ui.picker.DialogPickerView;
import com.drabedex.ui.picker.PickerDialog;
import com.drabedex.ui.picker.R;

public class NumberPickerView extends DialogPickerView
{
    public NumberPickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Replaces the picker reference on each call, so later setters reach the newest dialog's
     * picker.
     */
    @Override
    public final void setupDialog(final PickerDialog dialog)
    {
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        dialog.setContentView(R.layout.number_picker_dialog_layout2);

        picker = (NumberPicker) dialog.findViewById(R.id.picker_dialog_picker);
        picker.setMax(max);
        picker.setMin(min);

        //noinspection ConstantConditions
        ((Button) dialog.findViewById(R.id.picker_dialog_btn_ok))
                .setOnClickListener(new OkClickListener(this, dialog));

        //noinspection ConstantConditions
        ((Button) dialog.findViewById(R.id.picker_dialog_btn_cancel))
                .setOnClickListener(new CancelClickListener(this, dialog));
    }

    private int max=99;
    public int getMax()
    {
        return max;
    }

    public void setMax(int max)
    {
        this.max = max;
        if(picker != null)
            picker.setMax(max);
    }

    private int min=1;
    public int getMin() {
        return min;
    }

    public void setMin(int min)
    {
        this.min = min;
        if(picker != null)
            picker.setMin(min);
    }

    OnValueChangeListener valueChangeListener;

    public void setOnValueChangeListener(OnValueChangeListener listener)
    {
        valueChangeListener = listener;
    }

    NumberPicker picker;
    int value;

    public int getValue() {
        return value;
    }

    /**
     * Reached from the dialog's handlers; the listener gets old and new values only on a real
     * change, but the text is refreshed every time, e.g. value 5 and newValue 5 give no callback
     * and text "5".
     */
    void onValueChange(int newValue)
    {
        if(value != newValue) {
            int oldValue = value;
            value = newValue;
            if (valueChangeListener != null) {
                OnValueChangeListener listener = valueChangeListener;
                int currentValue = value;
                listener.onValueChange(oldValue, currentValue);
            }
        }
        setValueText(Integer.toString(value));
    }

    /**
     * Unlike onValueChange, this calls no listener and leaves the text as is; an unchanged value
     * skips the picker too.
     */
    public void setValue(int value)
    {
        if(this.value != value)
        {
            this.value = value;
            if (picker != null)
                picker.setSelectedValue(value);
        }
    }
}
