/*
 * Picker position p stands for the number min + p, so positions run from 0 to max - min; the
 * defaults 1 and 99 give 99 entries.
 */
package com.drabedex.ui.picker.number;

import com.drabedex.ui.picker.PickerAdapter;
import com.drabedex.ui.picker.PickerItem;
import com.drabedex.ui.picker.PickerView;

/**
 * Adapter for the consecutive numbers from min to max.
 */
public final class NumberRangeAdapter extends PickerAdapter
{
    int min = 1;
    public int max = 99;

    @Override public final int indexOf(Object value)
    {
        Integer integer = (Integer) value;
        // Out-of-range values are clamped, not rejected: with min 1 and max 99, 0 maps to index 0
        // and 150 to index 98.
        if (integer < min)
        {
            integer = min;
        }
        else if (integer > max)
        {
            integer = max;
        }

        return integer - min;
    }

    @Override public final int getCount()
    {
        return max - min + 1;
    }

    @Override public final PickerItem createItem(int position, PickerView picker)
    {
        final int value = min + position;
        // Rejects positions outside 0 to getCount() - 1.
        if (value < min || value > max)
        {
            throw new IndexOutOfBoundsException("size " + getCount() + ", index " + position);
        }

        return new NumberPickerElement(picker, position, value);
    }
}
