/*
 * Click handler for the results hint card: it hides the card and saves true under the "wris"
 * preference, which ResultsLoadCallback checks before it shows the hint again.
 */
package app.results;

import android.preference.PreferenceManager;
import android.view.View;

public final class HintDismissListener implements View.OnClickListener
{
	public final ResultsFragment fragment;

	final public void onClick(View v)
	{
		fragment.views.hintCard.setVisibility(View.GONE);
		PreferenceManager.getDefaultSharedPreferences(fragment.getContext()).edit().putBoolean("wris", true).apply();
	}

	public HintDismissListener(ResultsFragment fragment)
	{
		this.fragment = fragment;
	}
}
