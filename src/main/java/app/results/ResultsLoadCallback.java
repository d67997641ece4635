/*
 * Load callback for ResultsFragment that takes the fetched ResultList and switches the screen
 * between the grid and the empty-results hint layout. A non-empty list gets a new ResultsAdapter
 * each time. The dismissable hint card is shown unless HintDismissListener has saved the "wris"
 * flag.
 */
package app.results;

import android.preference.PreferenceManager;
import android.view.View;

import app.loader.EmptyState;
import app.progress.ProgressableCallback;
import app.res.ids.StringKeys;

import com.drabedex.view.progressable.ProgressableLayout;

public final class ResultsLoadCallback extends ProgressableCallback
{
	public final ResultsFragment fragment;

	@Override
	public final void onResult(Object o, Object o1)
	{
		EmptyState emptyState = (EmptyState) o;
		ResultList resultList = (ResultList) o1;
		// A null result and an empty list both take the else branch and show the hint layout.
		if(resultList != null && !resultList.isEmpty())
		{
			this.fragment.views.hintLayout.setVisibility(View.GONE);
			this.fragment.views.recyclerView.setVisibility(View.VISIBLE);

			if(!PreferenceManager.getDefaultSharedPreferences(fragment.getContext()).getBoolean("wris", false))
			{
				this.fragment.views.hintCard.setVisibility(View.VISIBLE);
				this.fragment.views.hintText.setText(this.fragment.getPresenter().getString(StringKeys.j6q_ebwlorr_qoacugm_qakp));
				this.fragment.views.hintAction.setVisibility(View.VISIBLE);
				fragment.views.hintAction.setOnClickListener(new HintDismissListener(this.fragment));
			}
			else
			{
				this.fragment.views.hintCard.setVisibility(View.GONE);
			}

			// The adapter is stored on the fragment so that its onDestroy can shut the image
			// loader down.
			this.fragment.adapter = new ResultsAdapter(this.fragment.getContext(), resultList, this.fragment.clickListener);
			this.fragment.views.recyclerView.setAdapter(this.fragment.adapter);
		}
		else
		{
			this.fragment.views.hintLayout.setVisibility(View.VISIBLE);
			this.fragment.views.recyclerView.setVisibility(View.GONE);
		}
	}

	public ResultsLoadCallback(ResultsFragment fragment, ProgressableLayout progressLayout)
	{
		super(progressLayout);
		this.fragment = fragment;
	}
}
