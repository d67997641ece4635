/*
 * Contract for cached content: toJson serializes the object, and fromJson refills an existing
 * instance.
 */
package com.drabedex.promo.guide.cache2;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonStorable
{
    JSONObject toJson()
            throws JSONException;

    void fromJson(JSONObject json)
            throws JSONException;
}
