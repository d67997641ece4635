/*
 * Video guide entry adding author, summary and video id to the shared entry fields, using the same
 * JSON object as the base.
 */
package app.guide;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoGuideEntry extends GuideEntry
{
    public String author;
    public String summary;
    public String videoId;

    public VideoGuideEntry()
    {
    }

    @Override
    public final JSONObject toJson()
            throws JSONException
    {
        // Own fields are appended to the base object only when non-empty.
        JSONObject obj = super.toJson();
        if (!TextUtils.isEmpty(author))
            obj.put("author", author);
        if (!TextUtils.isEmpty(summary))
            obj.put("summary", summary);
        if (!TextUtils.isEmpty(videoId))
            obj.put("videoId", videoId);
        return obj;
    }

    @Override
    public final String toString()
    {
        // Shows only author, summary and videoId, not the base fields.
        StringBuilder builder = new StringBuilder("VideoGuideEntry{author='");
        builder.append(author).append('\'').append(", summary='");
        builder.append(summary).append('\'').append(", videoId='");
        return builder.append(videoId).append('\'').append('}').toString();
    }

    public VideoGuideEntry(JSONObject jobject)
            throws JSONException
    {
        super(jobject);
        // Absent keys read as empty strings, matching what toJson leaves out.
        author = jobject.optString("author");
        summary = jobject.optString("summary");
        videoId = jobject.optString("videoId");
    }
}
