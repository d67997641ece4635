/*
 * Forwards a row tap to the adapter's select listener with that row's translation, and reads the
 * listener at click time rather than at bind time.
 */
package dalmelor;

import android.view.View;

public final class TranslationClickListener implements View.OnClickListener
{
	public final TranslationAdapter adapter;
	public final Translation        translation;

	public TranslationClickListener(TranslationAdapter adapter, Translation translation)
	{
		this.adapter = adapter;
		this.translation = translation;
	}

	@Override
	public void onClick(View view)
	{
		adapter.listener.onTranslationSelected(translation);
	}
}
