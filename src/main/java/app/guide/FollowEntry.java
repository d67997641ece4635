/*
 * Holds one follow record, a source, name and link, built empty or from a JSON object whose
 * missing keys become empty strings.
 */
package app.guide;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class FollowEntry implements Serializable
{
    public String source;
    public String name;
    public String link;

    public FollowEntry()
    {
    }

    public final String getDisplayLink() {
        // An empty or null link falls back to the name.
        return !TextUtils.isEmpty(link) ? link : name;
    }

    public FollowEntry(JSONObject j) throws JSONException
    {
        source = j.optString("source");
        name = j.optString("name");
        link = j.optString("link");
    }
}
