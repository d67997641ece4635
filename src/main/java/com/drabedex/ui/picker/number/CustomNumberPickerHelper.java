/*
 * Keyboard input for a CustomNumberPicker, whose entries come from a NumberArrayAdapter holding
 * arbitrary integers. Typed input is limited to the digit count of the longest value and parsed as
 * an Integer. On commit, the exact entry is selected if present, otherwise the first entry whose
 * decimal text starts with the typed digits.
 */
package com.drabedex.ui.picker.number;

import com.drabedex.ui.picker.PickerInput;
import com.drabedex.ui.picker.PickerView;

public final class CustomNumberPickerHelper extends PickerInput
{
    @Override public final PickerView getPickerView()
    {
        return (CustomNumberPicker) super.getPickerView();
    }

    /**
     * Longest decimal string among the values: {5, 120, 7} gives 3. A minus sign counts toward the
     * length, and an empty array gives 0.
     */
    @Override protected final int getMaxLength()
    {
        Integer[] values = ((CustomNumberPicker) super.getPickerView()).getAdapter().values;
        int length = 0;
        for (Integer v : values)
        {
            int currentLength = Integer.toString(v).length();
            if (currentLength > length)
            {
                length = currentLength;
            }
        }

        return length;
    }

    @Override protected final Object parseValue(String value)
    {
        return Integer.valueOf(value);
    }

    @Override protected final void commitValue()
    {
        NumberArrayAdapter adapter = ((CustomNumberPicker) super.getPickerView()).getAdapter();
        CustomNumberPicker picker = (CustomNumberPicker) super.getPickerView();
        Integer value = (Integer) getValue();

        // For values {10, 25, 250} and typed 2, there is no exact match, so the prefix scan picks
        // 25 at index 1. If neither search matches, the selection stays unchanged.
        int newIndex = adapter.indexOf(value);
        if (newIndex == -1)
        {
            Integer[] values = adapter.values;
            for (int x = 0; x < values.length; x++)
            {
                if (Integer.toString(values[x]).startsWith(Integer.toString(value)))
                {
                    newIndex = x;
                    break;
                }
            }
        }

        if (newIndex != -1)
        {
            picker.setSelectedIndex(newIndex);
            picker.invalidate();
        }
    }
}
