/*
 * Rejects edits that would leave a field's number outside 1 and a given maximum.
 */
package com.drabedex.a6w.misc;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public final class DecimalRangeFilter implements InputFilter
{
	private double min = 1;
	private double max;

	public DecimalRangeFilter(double max)
	{
		super();
		this.max = max;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		try
		{
			// Checks the text as it would read after the edit: with max 300, typing "0" after "25"
			// gives 250 and is kept (null), while "2500" is replaced by nothing.
			String input = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
			if(TextUtils.isEmpty(input))
				return "";

			double value = Double.parseDouble(input.replace(" ", "").replace(",", "."));

			double actual_min = min;
			double actual_max = max;
			if (max <= min)
			{
				actual_min = max;
				actual_max = min;
			}

			if (value >= actual_min && value <= actual_max)
			{
				return null;
			}
		} catch (NumberFormatException nfe) { }
		return "";
	}
}
