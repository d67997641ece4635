/*
 * Carries a load result to the task's callback; it is posted to the manager's handler, so the
 * callback runs on that handler's thread.
 */
package dalmelor;

public final class ResultDeliverer implements Runnable
{
	public final FetchTask      loader;
	public final AppTranslations      result;

	public ResultDeliverer(FetchTask mFetchTask, AppTranslations result)
	{
		this.loader = mFetchTask;
		this.result = result;
	}

	public void run()
	{
		loader.callback.onTranslationsLoaded(result);
	}
}
