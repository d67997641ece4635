package picker;

import picker.range.RangeAdapter;
import picker.range.TextElement;

/**
 * Adapter for {@link WheelPicker}.
 */
public abstract class WheelAdapter<T>
{
	public WheelPicker<T> owner;

	public abstract int getCount();

	/** The element at an index holds the value min + index of the range. */
	public final TextElement getElement(int index)
	{
		// Only RangeAdapter subclasses work here; any other subclass throws ClassCastException.
		RangeAdapter<T> rangeAdapter = (RangeAdapter<T>) this;
		int min = rangeAdapter.min;
		int value = min + index;
		// With min 5 and max 9, indexes 0 to 4 are valid; index 5 gives 10 and throws.
		if (value < min || value > rangeAdapter.max)
		{
			throw new IndexOutOfBoundsException("size " + getCount() + ", index " + index);
		}
		return new TextElement<T>(owner, index, value);
	}
}
