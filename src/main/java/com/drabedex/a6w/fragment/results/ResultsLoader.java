/*
 * Supplies the results request. ResultsService ignores its input and loads a ResultList over HTTP
 * from a fixed base URL through ContentHasher. Caching and persistent storage are on, with a
 * lifetime given in milliseconds.
 */
package com.drabedex.a6w.fragment.results;

import com.drabedex.a6w.database.service.DataServiceTask;
import com.drabedex.database.request.RequestManager;
import com.drabedex.database.request.RequestProvider;
import com.drabedex.utils.cache.CacheException;
import com.drabedex.utils.cache.ContentHasher;

public final class ResultsLoader extends RequestProvider {
    public ResultsLoader(RequestManager requestManager) {
        super(requestManager);
    }

    public static class ResultsService extends DataServiceTask {

        @Override
        public Object execute(Object input) throws CacheException {
            ContentHasher h = new ContentHasher(getContext(), ContentHasher.Type.HTTP);
            h.baseUrl = "https://cdn.workout-results.example/results/a6w/";
            h.cacheEnabled = true;
            h.setPersistent(true);
            h.lifetime = 3600000; // one hour
            return h.load(ResultList.class);
        }
    }
}
