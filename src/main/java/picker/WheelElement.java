package picker;

/**
 * Position and size of one element laid out by {@link WheelPicker}.
 */
public abstract class WheelElement<T>
{
	public int index;
	public float left;
	public float right;
	public float top;
	public float bottom;

	/**
	 * Set by layout to right - left and bottom - top.
	 */
	public float width;
	public float height;

	public WheelElement(int index)
	{
		this.index = index;
	}
}
