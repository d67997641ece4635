/*
 * Cell click handler that shows its item in the fragment's detail dialog.
 */
package app.results;

import android.view.View;

public final class ResultItemClickListener implements View.OnClickListener
{
	public final ResultsAdapter adapter;
	public final ResultItem item;

	@Override
	public final void onClick(View view)
	{
		// Read at click time; when it is null the click does nothing, otherwise it is cast to
		// ResultsFragment's handler to reach the fragment.
		ResultsAdapter.ItemClickListener listener = adapter.listener;
		if(listener != null)
		{
			ResultItem item = this.item;
			ResultsFragment.ItemClickHandler handler = (ResultsFragment.ItemClickHandler) listener;
			handler.fragment.dialogManager.show(item);
		}
	}

	public ResultItemClickListener(ResultsAdapter adapter, ResultItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}
}
