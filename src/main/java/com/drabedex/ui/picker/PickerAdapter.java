/*
 * Supplies picker items by index; setAdapter links the PickerView, getItem passes that view to
 * createItem, and refresh lays out and redraws it once linked.
 */
package com.drabedex.ui.picker;

public abstract class PickerAdapter<T>
{
	PickerView<T> picker;

	public abstract PickerItem<T> createItem(int index, PickerView<T> picker);

	public abstract int getCount();

	public final PickerItem<T> getItem(int index)
	{
		return createItem(index, picker);
	}

	public final void refresh()
	{
		if(picker != null)
		{
			picker.layoutElements();
			picker.postInvalidate();
		}
	}

	public abstract int indexOf(T obj);
}
