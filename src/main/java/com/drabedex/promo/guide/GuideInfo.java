/*
 * Index of the available guides: an API version, a status, and one Entry per language that points
 * to a guide file and carries its date. The loader fetches this index first and goes on only when
 * status is RUNNING. It then calls findEntry for the device language, which falls back to the
 * entry whose language equals defaultLanguage. The constructor that takes only a Status2 builds an
 * index with no entries, which the loader returns when fetching fails.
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

public class GuideInfo implements JsonStorable, Serializable {
  /**
   * Public and non-final, so changing it changes the fallback that findEntry uses for every
   * instance.
   */
  public static String defaultLanguage = "DEFAULT";

  private int                           apiVersion;
  private List<GuideInfo.Entry> entries = new ArrayList<GuideInfo.Entry>();
  public Status2 status;

  public GuideInfo() {
  }

  public GuideInfo(Status2 status) {
    this.apiVersion = 1;
    this.status = status;
  }


  public static enum Status2 {
    RUNNING, SHUTDOWN, UNAVAILABLE
  }

  public GuideInfo(JSONObject json) throws JSONException {
    fromJson(json);
  }

  /**
   * Matching ignores case, and an exact language match wins over the fallback; for example, "de"
   * with entries "EN" and "default" returns the "default" entry, while "en" returns "EN". An empty
   * or null lang returns null without trying the fallback.
   */
  public final Entry findEntry(String lang)
  {
    if(TextUtils.isEmpty(lang))
      return null;
    for (Entry info2001 : entries) {
      if (lang.equalsIgnoreCase(info2001.language))
        return info2001;
    }
    for (Entry info2001 : entries)
      if (defaultLanguage.equalsIgnoreCase(info2001.language))
        return info2001;

    return null;
  }

  @Override
  public final void fromJson(JSONObject json) throws JSONException {
    // apiVersion and status are required, and a status name outside Status2 throws
    // IllegalArgumentException. As in Guide, entries are appended to the existing list.
    apiVersion = json.getInt("apiVersion");
    status = Status2.valueOf(json.getString("status"));
    JSONArray entriesArray = json.optJSONArray("entries");
    if (entriesArray != null) {
      int count = entriesArray.length();
      for (int i = 0; i < count; i++) {
        JSONObject entryObject = (JSONObject) entriesArray.get(i);
        entries.add(new GuideInfo.Entry(entryObject));
      }
    }
  }

  @Override
  public final JSONObject toJson() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("apiVersion", apiVersion);
    // status must be non-null here; the no-arg constructor leaves it unset.
    jsonObject.put("status", status.name());
    if (entries != null && !entries.isEmpty()) {
      JSONArray entriesJsonArray = new JSONArray();
      for (Entry entry : entries) {
        entriesJsonArray.put(entry.toJson());
      }
      jsonObject.put("entries", entriesJsonArray);
    }
    return jsonObject;
  }

  /**
   * One guide file per language; the loader appends url to its base URL and compares date with the
   * cached guide's date to decide whether to fetch again.
   */
  public final static class Entry implements JsonStorable, Serializable {
    public String url;
    String language;
    public long   date;

    public Entry(JSONObject json) {
      fromJson(json);
    }

    @Override
    public final void fromJson(JSONObject json) {
      url = json.optString("url");
      language = json.optString("language");
      date = json.optLong("date");
    }

    @Override
    public final JSONObject toJson() throws JSONException {
      JSONObject json = new JSONObject();
      if (!TextUtils.isEmpty(url))
        json.put("url", url);
      if (!TextUtils.isEmpty(language))
        json.put("language", language);
      // date is always written, and is 0 when it was absent from the source, while empty url and
      // language values are omitted.
      json.put("date", date);
      return json;
    }
  }
}
