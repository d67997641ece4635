/*
 * Video guide entry that adds an author, a summary and a video id to the shared GuideEntry fields.
 * Missing keys are read as empty strings, and empty values are left out of toJson, so parsing and
 * writing stay symmetric.
 */
package com.drabedex.promo.guide;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoEntry extends GuideEntry implements Serializable {
  public String author;
  public String summary;
  public String videoId;

  public VideoEntry() {
  }

  public VideoEntry(JSONObject json) throws JSONException {
    super(json);
    author = json.optString("author");
    summary = json.optString("summary");
    videoId = json.optString("videoId");
  }

  @Override
  public final JSONObject toJson() throws JSONException {
    JSONObject json = super.toJson();
    if (!TextUtils.isEmpty(author))
      json.put("author", author);
    if (!TextUtils.isEmpty(summary))
      json.put("summary", summary);
    if (!TextUtils.isEmpty(videoId))
      json.put("videoId", videoId);
    return json;
  }
}
