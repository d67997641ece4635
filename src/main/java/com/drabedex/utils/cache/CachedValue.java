/*
 * Holds one cached JSON text and its creation time, and lazily turns the text into a typed object
 * and a content hash, keeping both after the first computation.
 */
package com.drabedex.utils.cache;

import android.text.TextUtils;

import org.json.JSONObject;

public final class CachedValue<T>
{
    private Class<T> type;
    T                value;
    String           json;
    private Long     hash;
    /**
     * Creation time in epoch milliseconds, which ContentHasher compares against maxAge.
     */
    long             date;

    public CachedValue(Class<T> type, String json, long date) {
        this.type = type;
        this.json = json;
        this.date = date;
    }

    public CachedValue(Class<T> type, String json, long date, Long hash) {
        this.type = type;
        this.json = json;
        this.date = date;
        this.hash = hash;
    }

    /**
     * Hashes json on the first call unless the constructor was given a hash.
     */
    public final Long getHash()
    {
        if (hash == null) {
            hash = ContentHasher.hash(json);
        }

        return hash;
    }

    /**
     * Deserializes json only once; returns false for empty json or any parse error and leaves
     * value null, so a later call tries again.
     */
    public final boolean parse()
    {
        try {
            if (value == null && !TextUtils.isEmpty(json))
            {
                value = JsonSerializer.deserialize(type, new JSONObject(json));
            }
            return value != null;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
