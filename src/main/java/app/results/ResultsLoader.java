/*
 * Task holder whose FetchResultsTask requests the results JSON over HTTP and returns it as a
 * ResultList. ResultsFragment obtains this task's provider by class, and ResultsLoadCallback casts
 * the delivered result to ResultList.
 */
package app.results;

import com.drabedex.utils.json.JsonLoader;

import app.async.AsyncLoader;
import app.tasks.api.TaskManager;
import app.viewmodel.ObjectHolder;

public final class ResultsLoader extends ObjectHolder
{
	public final static class FetchResultsTask extends AsyncLoader
	{
		@Override
		public final Object load(Object empty) throws Exception
		{
			JsonLoader loader =
				new JsonLoader(this.getContext(), JsonLoader.Source.HTTP);
			loader.setHttpRootUrl("https://cdn.results.example/results/a6w/");
			loader.setUseGzip(true);
			loader.setOfflineCacheEnabled(true);
			loader.setOfflineCacheTimeout(3600000);
			return loader.getObject(ResultList.class);
		}

		public FetchResultsTask()
		{
			super(0);
		}
	}
	public ResultsLoader(TaskManager taskManager)
	{
		super(taskManager, 2);
	}
}
