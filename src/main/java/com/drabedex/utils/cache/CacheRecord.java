/*
 * Metadata for one cached entry: key, timestamp, optional content hash and the name of the file
 * holding its text, built from a key or parsed back from JSON.
 */
package com.drabedex.utils.cache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class containing information about one record in a cache
 */
final class CacheRecord {
    String  name;
    long    date;
    String  fileName;
    Long    hash;

    public CacheRecord(String name, long date, Long hash) {
        this.name = name;
        this.date = date;
        // The file name is the key's String.hashCode in decimal, e.g. "ab" gives 3105.
        this.fileName = String.valueOf(name.hashCode());
        this.hash = hash;
    }

    public CacheRecord(JSONObject jo) throws JSONException {
        this.name       = jo.getString("name");
        this.date       = jo.getLong("date");
        this.fileName   = jo.getString("fileName");
        if (jo.has("hash"))
            this.hash   = jo.getLong("hash");
    }
}
