/*
 * Adapter over a fixed Integer array where the array index is the picker position; each position
 * is drawn by a NumberPickerElement holding that value.
 */
package com.drabedex.ui.picker.number;

import com.drabedex.ui.picker.PickerAdapter;
import com.drabedex.ui.picker.PickerItem;
import com.drabedex.ui.picker.PickerView;

public final class NumberArrayAdapter extends PickerAdapter<Integer>
{
    Integer[] values;

    public NumberArrayAdapter(Integer[] values)
    {
        this.values = values;
    }

    @Override public final int getCount()
    {
        return values.length;
    }

    @Override public final int indexOf(Integer value)
    {
        for (int x = 0; x < values.length; x++)
        {
            // Uses equals rather than ==, since boxed Integers can be distinct objects with equal
            // values. With duplicate values, the first index wins, and no match gives -1.
            if (values[x].equals(value))
                return x;
        }

        return -1;
    }

    @Override public final PickerItem createItem(int position, PickerView picker)
    {
        final Integer value = values[position];
        return new NumberPickerElement(picker, position, value);
    }
}
