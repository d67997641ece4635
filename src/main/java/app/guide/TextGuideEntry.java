/*
 * Text guide entry adding source, title, subtitle, link and image to the shared entry fields,
 * written and read on the same JSON object as the base.
 */
package app.guide;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextGuideEntry extends GuideEntry
{
    public String source;
    public String title;
    public String subtitle;
    public String link;
    public String image;

    public TextGuideEntry()
    {
    }

    @Override
    public final JSONObject toJson()
            throws JSONException
    {
        // The base object already holds type, language, follow records and workouts; only
        // non-empty own fields are added.
        JSONObject obj = super.toJson();
        if (!TextUtils.isEmpty(source))
            obj.put("source", source);
        if (!TextUtils.isEmpty(title))
            obj.put("title", title);
        if (!TextUtils.isEmpty(subtitle))
            obj.put("subtitle", subtitle);
        if (!TextUtils.isEmpty(link))
            obj.put("link", link);
        if (!TextUtils.isEmpty(image))
            obj.put("image", image);
        return obj;
    }

    @Override
    public final String toString()
    {
        // Lists only this class's fields; base fields are not shown, and null fields print as
        // null.
        StringBuilder builder = new StringBuilder("TextGuideEntry{source='");
        builder.append(source).append('\'').append(", title='");
        builder.append(title).append('\'').append(", subtitle='");
        builder.append(subtitle).append('\'').append(", link='");
        builder.append(link).append('\'').append(", image='");
        return builder.append(image).append('\'').append('}').toString();
    }

    public TextGuideEntry(JSONObject jobject)
            throws JSONException
    {
        super(jobject);
        // Absent keys become empty strings, so a missing field and an empty one read back alike.
        source = jobject.optString("source");
        title = jobject.optString("title");
        subtitle = jobject.optString("subtitle");
        link = jobject.optString("link");
        image = jobject.optString("image");
    }
}
