/*
 * Image-load listener for one result cell that hides the cell's progress bar when the load
 * finishes or succeeds; ResultsAdapter shows that bar before it starts the request, so onStart
 * does nothing.
 */
package app.results;

import android.view.View;

import app.image.ImageTask;

public final class ImageLoadCallback implements ImageTask.ImageTaskListener
{
	public final ResultsAdapter.ResultViewHolder holder;

	@Override
	public final void onStart()
	{
	}

	@Override
	public final void onFinished()
	{
		holder.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onSuccess()
	{
		holder.progressBar.setVisibility(View.GONE);
	}

	public ImageLoadCallback(ResultsAdapter.ResultViewHolder holder)
	{
		this.holder = holder;
	}
}
