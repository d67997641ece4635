/*
 * Cached list of results, persisted under the items key with Result as the element type. It starts
 * empty rather than null, and iteration walks the list directly.
 */
package com.drabedex.a6w.fragment.results;

import com.drabedex.utils.cache.Cacheable;
import com.drabedex.utils.cache.Persisted;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Cacheable(value = "results")
public class ResultList implements Iterable<Result> {
    @Persisted(key = "items", type = Result.class)
    List<Result> items = new ArrayList<>();

    @Override
    public Iterator<Result> iterator() {
        return items.iterator();
    }
}
