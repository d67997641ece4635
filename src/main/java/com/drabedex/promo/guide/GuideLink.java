/*
 * Reference to follow from a guide entry, read from JSON with missing keys becoming empty strings.
 */
package com.drabedex.promo.guide;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class GuideLink implements Serializable {
  String link;
  public String name;
  public String source;

  public GuideLink() {
  }

  public GuideLink(JSONObject json) {
    source = json.optString("source");
    name = json.optString("name");
    link = json.optString("link");
  }

  /**
   * Prefers link and returns name only when link is empty; name may itself be empty.
   */
  public final String getLinkOrName() {
    if (!TextUtils.isEmpty(link))
      return link;
    return name;
  }
}
