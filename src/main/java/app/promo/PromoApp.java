package app.promo;

import app.media.EntryList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PromoApp {

  public String id;
  public EntryList image = new EntryList();
  public PromoSection owner;

  /**
   * "id" is required and throws JSONException when absent; a missing or empty "image" array sets
   * image to null, replacing the empty default.
   */
  public PromoApp(JSONObject jsonObject, PromoSection section) throws JSONException {
    owner = section;
    id = jsonObject.getString("id");

    jsonObject.optInt("huaweiId");
    jsonObject.optString("url");

    JSONArray images = jsonObject.optJSONArray("image");
    if (images != null && images.length() > 0) {
      image = new EntryList(images);
    } else {
      image = null;
    }
  }

  public PromoApp() {

  }

}
