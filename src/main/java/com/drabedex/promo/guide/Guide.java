/*
 * Holds one guide: a date, a language and an ordered list of text and video entries, built from
 * JSON and written back to it. fromJson picks the GuideEntry subclass from each element's "type"
 * string. Elements whose type is not recognised are skipped, so toJson never writes them back.
 */
package com.drabedex.promo.guide;

import android.text.TextUtils;

import com.drabedex.promo.guide.cache2.JsonStorable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Guide implements JsonStorable, Serializable {
  public long date;
  private String language;
  public List<GuideEntry> entries = new ArrayList<GuideEntry>();

  public Guide() {
  }

  public Guide(JSONObject json) throws JSONException {
    fromJson(json);
  }

  /**
   * Appends to entries instead of replacing them, so calling it on a Guide that already has
   * entries keeps the old ones. A missing date or language becomes 0 or an empty string, and a
   * missing "entries" array leaves the list unchanged.
   */
  @Override
  public final void fromJson(JSONObject json) throws JSONException {
    date = json.optLong("date");
    language = json.optString("language");
    JSONArray entriesArray = json.optJSONArray("entries");
    if (entriesArray != null) {
      int count = entriesArray.length();
      for (int i = 0; i < count; i++) {
        // A non-object element throws ClassCastException, which is not a JSONException.
        JSONObject entryObject = (JSONObject) entriesArray.get(i);
        GuideEntry.EntryType entryType = parseEntryType(entryObject);
        // UNKNOWN entries match neither branch and are dropped.
        if (entryType == GuideEntry.EntryType.TEXT) {
          entries.add(new TextEntry(entryObject));
        } else if (entryType == GuideEntry.EntryType.VIDEO) {
          entries.add(new VideoEntry(entryObject));
        }
      }
    }
  }

  /**
   * A missing "type" key throws JSONException from getString. An empty or unrecognised name is
   * logged and mapped to UNKNOWN; valueOf is case-sensitive, so "text" and "AUDIO" both give
   * UNKNOWN.
   */
  private static GuideEntry.EntryType parseEntryType(JSONObject json) throws JSONException {
    String type = json.getString("type");
    if (!TextUtils.isEmpty(type)) {
      try {
        return GuideEntry.EntryType.valueOf(type);
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
    }
    return GuideEntry.EntryType.UNKNOWN;
  }

  @Override
  public final JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("date", date);
    json.put("language", language);
    // "entries" is left out when the list is empty, and fromJson reads that back as no entries.
    if (entries != null && !entries.isEmpty()) {
      JSONArray array = new JSONArray();
      for (GuideEntry item : entries) {
        array.put(item.toJson());
      }
      json.put("entries", array);
    }
    return json;
  }
}
