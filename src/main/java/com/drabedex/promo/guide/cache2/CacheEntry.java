/*
 * Holds a cache entry's name, timestamp and storage file name, either built fresh or read back
 * from the JSON index.
 */
package com.drabedex.promo.guide.cache2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Metadata of a cached entry.
 *
 */

public final class CacheEntry
{
    String name;
    public long date;
    String fileName;
    public CacheEntry(String name, long date)
    {
        this.name = name;
        this.date = date;
        // The file name is the decimal hash code of the name; for example, the name a gives the
        // file 97.
        this.fileName = String.valueOf(name.hashCode());
    }

    public CacheEntry(JSONObject entry) throws JSONException
    {
        this.name = entry.getString("name");
        this.date = entry.getLong("date");
        this.fileName = entry.getString("fileName");
    }
}
