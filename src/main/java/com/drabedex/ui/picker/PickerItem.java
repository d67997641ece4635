/*
 * Base for one picker cell: PickerView's layout sets its bounds, and draw translates the canvas to
 * its top-left before drawing it; subclasses supply drawing, value and preferred size.
 */
package com.drabedex.ui.picker;

import android.graphics.Canvas;

public abstract class PickerItem<T>
{
	protected float top;
	protected float left;
	protected float right;
	protected float bottom;

	protected float width;
	protected float height;

	protected boolean selected = false;
	protected PickerView<T> picker;
	protected int index;

	public PickerItem(PickerView<T> picker, int index)
	{
		this.index = index;
		this.picker = picker;
	}

	public final int getIndex()
	{
		return index;
	}

	/**
	 * Width and height are derived from the edges, so setBounds(0, -100, 120, 0) gives width 120
	 * and height 100; PickerView.draw uses them for fading and separator lines.
	 */
	public void setBounds(float left, float top, float right, float bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;

		width = this.right - this.left;
		height = this.bottom - this.top;
	}

	public final void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public abstract void draw(Canvas canvas);

	public abstract T getValue();

	public abstract int getHeight();

	public abstract int getWidth();
}
