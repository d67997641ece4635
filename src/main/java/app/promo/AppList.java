package app.promo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The more-apps list read from selrelin.json: its sections in file order. "groups" is required;
 * one malformed section aborts the whole list with JSONException.
 */
public final class AppList {

  public ArrayList sections = new ArrayList();
  /** Where the list's image paths are: "imagesPath", optional. */
  public String baseUrl;

  public AppList(JSONObject jsonObject) throws JSONException {
    baseUrl = jsonObject.optString("imagesPath");
    JSONArray jsonArray = jsonObject.getJSONArray("groups");
    for (int i = 0; i < jsonArray.length(); i++) {
      sections.add(new PromoSection(jsonArray.getJSONObject(i), this));
    }
  }

}
