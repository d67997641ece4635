/*
 * Calls onTextEdited only when the text after a change differs from the text captured just before
 * it, so an edit that leaves identical content triggers nothing.
 */
package app.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public abstract class TextChangeWatcher implements TextWatcher {
	public String previousText;

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		this.previousText = s != null ? s.toString() : null;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		// TextUtils.equals compares content character by character.
		if (!TextUtils.equals(this.previousText, s)) {
			onTextEdited();
		}
	}

	public abstract void onTextEdited();
}
