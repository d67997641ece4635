/*
 * Base for guide items: it reads and writes the fields every entry shares, which are type,
 * language, links to follow and recommended workouts. TextEntry and VideoEntry call this
 * constructor first and add their own keys on top of the result of toJson. A missing
 * "followEntries" gives an empty list and a missing "recommendedWorkouts" an empty
 * RecommendedWorkouts, so neither is null after parsing.
 */
package com.drabedex.promo.guide;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GuideEntry implements Serializable {
  public RecommendedWorkouts recommendedWorkouts = new RecommendedWorkouts();
  protected List<GuideLink> followEntries = new ArrayList<GuideLink>();
  protected String          language;
  protected EntryType       type;

  public enum EntryType {
    VIDEO, TEXT, UNKNOWN
  }

  public GuideEntry() {
  }

  /**
   * "type" and "language" are required: getString throws JSONException when either is absent, and
   * valueOf throws IllegalArgumentException for a name outside the enum, so callers check the type
   * first, as Guide does.
   */
  GuideEntry(JSONObject json) throws JSONException {
    type = EntryType.valueOf(json.getString("type"));
    language = json.getString("language");
    JSONArray jsonArray = json.optJSONArray("followEntries");
    if (jsonArray != null) {
      int count = jsonArray.length();
      for (int i = 0; i < count; i++) {
        JSONObject entryObject = (JSONObject) jsonArray.get(i);
        followEntries.add(new GuideLink(entryObject));
      }
    }
    // Both branches leave recommendedWorkouts non-null, which toJson relies on when it calls
    // hasContent.
    if (json.optJSONObject("recommendedWorkouts") != null)
      recommendedWorkouts = new RecommendedWorkouts(json.getJSONObject("recommendedWorkouts"));
    else
      recommendedWorkouts = new RecommendedWorkouts();
  }

  public final EntryType getType() {
    return type;
  }

  /**
   * Precondition: type must be set because name() is called on it; entries made with the no-arg
   * constructor have no type.
   */
  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("type", type.name());
    json.put("language", language);
    if (followEntries != null && !followEntries.isEmpty()) {
      if (!followEntries.isEmpty()) {
        JSONArray jsonArray = new JSONArray();
        for (GuideLink item : followEntries) {
          // Links are written field by field and empty fields are omitted; GuideLink reads missing
          // keys back as empty strings, so a round trip keeps the same values.
          JSONObject itemObj = new JSONObject();
          if (!TextUtils.isEmpty(item.source))
            itemObj.put("source", item.source);
          if (!TextUtils.isEmpty(item.name))
            itemObj.put("name", item.name);
          if (!TextUtils.isEmpty(item.link))
            itemObj.put("link", item.link);
          jsonArray.put(itemObj);
        }
        json.put("followEntries", jsonArray);
      }
    }
    if (recommendedWorkouts.hasContent())
      json.put("recommendedWorkouts", recommendedWorkouts.toJson());
    return json;
  }

  public final String getLanguage() {
    return language;
  }

  public final List<GuideLink> getFollowEntries() {
    return followEntries;
  }
}
