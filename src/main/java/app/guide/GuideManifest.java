/*
 * Describes a guide service: an API version, a service state and per-language entries pointing at
 * content by URL with a date. It converts to and from JSON and picks the entry for a requested
 * language, preferring an exact match and falling back to a DEFAULT entry.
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

public final class GuideManifest implements Serializable, JsonSerializable
{
    public static final class ManifestEntry implements Serializable, JsonSerializable
    {
        public String url;
        public String language;
        public long date;

        @Override
        public final JSONObject toJson() throws JSONException
        {
            JSONObject obj = new JSONObject();
            // Empty url and language are left out; the parsing constructor reads them back as
            // empty strings, and date is always written.
            if (!TextUtils.isEmpty(url))
                obj.put("url", url);
            if (!TextUtils.isEmpty(language))
                obj.put("language", language);
            obj.put("date", date);
            return obj;
        }

        public ManifestEntry(JSONObject jobject) throws JSONException
        {
            url = jobject.optString("url");
            language = jobject.optString("language");
            date = jobject.optLong("date");
        }
    }

    public enum ServiceState
    {
        RUNNING, SHUTDOWN, UNAVAILABLE
    }

    public int apiVersion;
    public ServiceState status;
    public ArrayList entries;

    public GuideManifest(int apiversion)
    {
        // Only this constructor sets a status; the empty one leaves it null, and toJson calls
        // status.name(), so status must be set before serializing.
        status = ServiceState.UNAVAILABLE;
        entries = new ArrayList();
        apiVersion = apiversion;
    }

    @Override
    public final JSONObject toJson()
            throws JSONException
    {
        JSONObject obj = new JSONObject();
        obj.put("apiVersion", apiVersion);
        // The state travels as its enum name; the parser's valueOf accepts only an exact,
        // case-sensitive name and throws IllegalArgumentException otherwise.
        obj.put("status", status.name());
        // The entries key is left out when the list is empty.
        if (entries != null && !entries.isEmpty())
        {
            JSONArray arr = new JSONArray();
            ManifestEntry manifestentry;
            for (Iterator iterator = entries.iterator(); iterator.hasNext(); arr.put(manifestentry.toJson()))
                manifestentry = (ManifestEntry)iterator.next();

            obj.put("entries", arr);
        }
        return obj;
    }

    // Finds the entry for the given language, falling back to the DEFAULT entry
    public final ManifestEntry findEntry(String language)
    {
        // Example: with entries en and DEFAULT, "EN" returns en, "fr" returns DEFAULT, and an
        // empty or null language returns null without trying DEFAULT.
        if (TextUtils.isEmpty(language))
        {
            return null;
        } else
        {
            ManifestEntry entry;
            for (Iterator iterator = entries.iterator(); iterator.hasNext();)
            {
                entry = (ManifestEntry)iterator.next();
                if (language.equalsIgnoreCase(entry.language))
                    return entry;
            }

            // The second pass runs only after no exact match, so a DEFAULT entry never shadows a
            // real one.
            for (Iterator iterator2 = entries.iterator(); iterator2.hasNext();)
            {
                ManifestEntry manifestentry1 = (ManifestEntry)iterator2.next();
                if ("DEFAULT".equalsIgnoreCase(manifestentry1.language))
                    return manifestentry1;
            }
            return null;
        }
    }

    public GuideManifest()
    {
        entries = new ArrayList();
    }

    public GuideManifest(JSONObject jobject)
            throws JSONException
    {
        entries = new ArrayList();
        // apiVersion, status and entries are required; getInt, getString and getJSONArray throw
        // JSONException when a key is missing.
        apiVersion = jobject.getInt("apiVersion");
        status = ServiceState.valueOf(jobject.getString("status"));
        Object arr = jobject.getJSONArray("entries");
        if (arr != null)
        {
            JSONArray jsonarray = (JSONArray)arr;
            int l = jsonarray.length();
            for (int i = 0; i < l; i++)
            {
                JSONObject j = (JSONObject)jsonarray.get(i);
                entries.add(new ManifestEntry(j));
            }

        }
    }
}
