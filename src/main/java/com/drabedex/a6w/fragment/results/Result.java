/*
 * Holds one result entry: page link, image link, author and the network it came from, each stored
 * under its persisted key inside the results cache.
 */
package com.drabedex.a6w.fragment.results;

import com.drabedex.utils.cache.Cacheable;
import com.drabedex.utils.cache.Persisted;

import java.io.Serializable;

@Cacheable(value = "results")
public final class Result implements Serializable {
    public enum Source {
        FACEBOOK,
        TWITTER,
        INSTAGRAM,
        WEB
    }
    @Persisted(key = "webUrl")
    String webUrl;
    @Persisted(key = "imageUrl")
    String imageUrl;
    @Persisted(key = "author")
    String author;
    @Persisted(key = "source")
    Source source;
}
