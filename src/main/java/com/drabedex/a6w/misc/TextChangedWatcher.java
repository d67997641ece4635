/*
 * Reduces TextWatcher to one callback, onTextEdited, fired only when an edit actually changes the
 * text's content.
 */
package com.drabedex.a6w.misc;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public abstract class TextChangedWatcher implements TextWatcher
{
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		previousText = s != null
				? s.toString()
				: null;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Compares content, so replacing "a" with "a" fires nothing.
		if (!TextUtils.equals(previousText, s))
			onTextEdited();
	}

	public abstract void onTextEdited();

	private CharSequence previousText;
}
