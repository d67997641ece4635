package com.drabedex.ui.picker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.drabedex.ui.picker.keyboard.KeyboardHandler;

public abstract class PickerInput<T>
{
	public KeyboardHandler keyboard;
	public PickerView<T> pickerView;

	public int cursorPosition = 0;
	Paint paint;
	public StringBuffer text = new StringBuffer();

	public PickerInput()
	{
	}

	/**
	 * Draws the characters centred in a width by height cell. The cursor line is drawn before the
	 * character at cursorPosition. Centring uses the plain text width, but each character advances
	 * by its own width plus 2 px, so the run extends 2 px per character past the centred span.
	 */
	public final void drawValue(Canvas canvas, float width, float height)
	{
		paint.setAlpha(255);

		int asc = (int) paint.ascent();
		int desc = (int) paint.descent();
		// Ascent is negative, so this places the baseline to centre the text vertically. E.g.
		// height 40, ascent -12, descent 4 give (40 + 12 - 4) / 2 = 24.
		float offsetY = ((height - asc - desc) * .5f);

		float textWidth = paint.measureText(text.toString());
		int actualLen = text.length();
		float offsetX = (width * .5f) - 0.5f * textWidth;
		String digit;
		for (int i = 0; i < getMaxLength(); i++)
		{
			// A cursor at getMaxLength() or beyond is never drawn.
			if (i == cursorPosition)
				canvas.drawLine(offsetX, offsetY + asc, offsetX, offsetY + desc, paint);
			if (i < actualLen)
			{
				digit = text.substring(i, i + 1);
				canvas.drawText(digit, offsetX, offsetY, paint);
				offsetX += paint.measureText(digit) + 2;
			}
		}
	}

	public final boolean isVisible()
	{
		return pickerView.getVisibility() == View.VISIBLE;
	}

	public PickerView<T> getPickerView()
	{
		return pickerView;
	}

	/**
	 * Gets the value held by this input, or the picker's value when nothing was entered.
	 */
	protected final T getValue()
	{
		// Underscores are placeholder slots. Text made only of placeholders counts as empty and
		// falls back to the picker's current value.
		String data = text.toString().replace("_", "");
		if (TextUtils.isEmpty(data))
			return pickerView.getValue();

		return parseValue(data);
	}

	public abstract int getMaxLength();

	public final boolean canAddDigit()
	{
		// With a max length of 2, positions 0 and 1 allow a digit and position 2 does not.
		return cursorPosition < getMaxLength();
	}

	private StringBuffer createPlaceholder()
	{
		int maxLength = getMaxLength();
		StringBuffer placeholder = new StringBuffer();

		for(int i=0;i<maxLength;i++)
			placeholder.append("_");

		return placeholder;
	}

	/**
	 * Starts editing with an empty placeholder, or commits the entered value when deactivated.
	 */
	public final void setActive(boolean active)
	{
		if (active)
		{
			// The paint is rebuilt from the current style each time editing starts, with the same
			// setup as setPickerInput.
			paint = new Paint(pickerView.getStyle().textPaint);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setStrokeWidth(2f);

			// prep value
			if (cursorPosition >= getMaxLength())
				cursorPosition = getMaxLength() - 1;
			else if (cursorPosition < 0)
				cursorPosition = 0;

			PickerView.releaseResources();
			// Editing always starts from a full row of underscores, and any earlier text is
			// discarded.
			text = createPlaceholder();
		}
		else
		{
			// commit value, update view
			commitValue();
		}
		pickerView.invalidate();
	}

	public void commitValue()
	{
		// setSelectedValue resolves the value through the adapter's indexOf.
		pickerView.setSelectedValue(getValue());
		pickerView.invalidate();
	}

	/**
	 * Parses the value of the specified string
	 *
	 * @param raw Value to be parsed
	 *
	 * @return The parsed value
	 */
	public abstract T parseValue(String raw);
}
