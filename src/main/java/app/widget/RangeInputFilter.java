/*
 * Accepts an edit only if the resulting text parses as a number from 1 to limit when limit is
 * above 1, or from limit to 1 otherwise.
 */
package app.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public final class RangeInputFilter implements InputFilter {
	public double limit;

	public RangeInputFilter(double limit) {
		this.limit = limit;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// The inserted text replaces the edited span of the old text.
			String input = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
			// A deletion that empties the field has an empty source, so returning "" still lets it
			// happen.
			if (TextUtils.isEmpty(input)) return "";

			input = input.replace(" ", "");
			// Example: "1,5" becomes "1.5". With a limit of 10 it is accepted, while "12" is
			// rejected.
			input = input.replace(",", ".");

			double d = Double.parseDouble(input);
			boolean isValid = false;
			if (limit > 1) {
				if (d >= 1 && d <= limit) isValid = true;
			} else {
				if (d >= limit && d <= 1) isValid = true;
			}
			if (isValid) return null;
		} catch (NumberFormatException nfe) {}

		// Returning "" drops the inserted text, and this covers both an out-of-range value and
		// text that does not parse.
		return "";
	}
}
