/*
 * Holds a dated, language-tagged list of guide entries and converts it to and from JSON. Parsing
 * reads each element's type name, maps it to a numeric code, and builds a text or video entry for
 * codes 2 and 1. Serializing hands each entry's fields to that entry's own toJson.
 */
package app.guide;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSerializable;

public final class GuideContent implements Serializable, JsonSerializable
{
    public long date;
    public String language;
    public ArrayList entries;

    public GuideContent()
    {
        entries = new ArrayList();
    }

    @Override
    public final JSONObject toJson()
            throws JSONException
    {
        JSONObject obj = new JSONObject();
        obj.put("date", date);
        obj.put("language", language);
        // The entries key is left out when the list is empty; the parser reads it with
        // optJSONArray, so an absent key gives an empty list.
        if (entries != null && !entries.isEmpty())
        {
            JSONArray arr = new JSONArray();
            GuideEntry entry;
            for (Iterator iterator = entries.iterator(); iterator.hasNext(); arr.put(entry.toJson()))
                entry = (GuideEntry)iterator.next();

            obj.put("entries", arr);
        }
        return obj;
    }

    public GuideContent(JSONObject jobject)
            throws JSONException
    {
        entries = new ArrayList();
        // A missing date reads as 0 and a missing language as an empty string.
        date = jobject.optLong("date");
        language = jobject.optString("language");
        Object arr = jobject.optJSONArray("entries");
        if (arr != null)
        {
            JSONArray jsonarray = (JSONArray)arr;
            int j = jsonarray.length();
            for (int i = 0; i < j; i++)
            {
                // A non-object element throws ClassCastException and a missing type key throws
                // JSONException, aborting the whole parse.
                JSONObject j1 = (JSONObject)jsonarray.get(i);
                String s = j1.getString("type");
                int l;
                // An empty type, or one that guideTypeFromName rejects, becomes 3. Only codes 2 and 1 below build
                // entries, so such elements are silently dropped.
                if (!TextUtils.isEmpty(s))
                    try
                    {
                    l = android.support.v4.media.b_2.guideTypeFromName(s);
                    } catch (IllegalArgumentException illegalargumentexception)
                    {
                    illegalargumentexception.printStackTrace();
                    l = 3;
                    }
                else
                    l = 3;

                // The entry constructors require a language key, so an entry without one also
                // aborts parsing.
                if (l == 2)
                    entries.add(new TextGuideEntry(j1));
                else if (l == 1)
                    entries.add(new VideoGuideEntry(j1));
            }

        }
    }
}
