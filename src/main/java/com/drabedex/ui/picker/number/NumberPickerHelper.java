/*
 * Keyboard input for a NumberPicker over a number range. Typed text is parsed as an Integer and
 * may have at most as many characters as the adapter's max, e.g. 2 for max 99.
 */
package com.drabedex.ui.picker.number;

import com.drabedex.ui.picker.PickerInput;
import com.drabedex.ui.picker.PickerView;

public final class NumberPickerHelper extends PickerInput
{
    @Override public final PickerView getPickerView()
    {
        return (NumberPicker) super.getPickerView();
    }

    @Override protected final int getMaxLength()
    {
        return Integer.toString(((NumberPicker) super.getPickerView()).getAdapter().max).length();
    }

    @Override protected final Object parseValue(String value)
    {
        return Integer.valueOf(value);
    }
}
