/*
 * Article-style guide entry: the base constructor reads the shared fields, then source, title,
 * subtitle, link and image are read, with missing keys becoming empty strings. toJson adds those
 * fields to the base JSON and skips empty ones, so a parsed entry writes back every key that had a
 * non-empty value.
 */
package com.drabedex.promo.guide;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextEntry extends GuideEntry implements Serializable {
  public String title;
  public String subtitle;
  public String link;
  public String source;

  public String image;

  public TextEntry() {
  }

  public TextEntry(JSONObject json) throws JSONException {
    super(json);
    source = json.optString("source");
    title = json.optString("title");
    subtitle = json.optString("subtitle");
    link = json.optString("link");
    image = json.optString("image");
  }

  @Override
  public final JSONObject toJson() throws JSONException {
    JSONObject json = super.toJson();
    if (!TextUtils.isEmpty(source))
      json.put("source", source);
    if (!TextUtils.isEmpty(title))
      json.put("title", title);
    if (!TextUtils.isEmpty(subtitle))
      json.put("subtitle", subtitle);
    if (!TextUtils.isEmpty(link))
      json.put("link", link);
    if (!TextUtils.isEmpty(image))
      json.put("image", image);
    return json;
  }
}
