/*
 * Parses one promo section: a required title array and a required apps array, each app becoming a
 * PromoApp owned by this section.
 */
package app.promo;

import app.media.CaptionList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PromoSection {

  public CaptionList       title = new CaptionList();
  public ArrayList apps = new ArrayList();
  public AppList  owner;

  public PromoSection(JSONObject jsonObject, AppList list) throws JSONException {
    owner = list;

    title = new CaptionList(jsonObject.getJSONArray("title"));

    JSONArray jsonArray = jsonObject.getJSONArray("apps");
    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject object = jsonArray.getJSONObject(i);
      // PromoApp throws when an entry lacks "id", so one bad entry aborts the whole section.
      PromoApp gMarketItem = new PromoApp(object, this);
      apps.add(gMarketItem);
    }
  }

  public boolean hasApp(String appId) {
    for (Object gMarketItem : this.apps) {
      String id = ((PromoApp) gMarketItem).id;
      // Case-insensitive; a null appId throws, while an app with a null id just doesn't match.
      if (appId.equalsIgnoreCase(id)) {
        return true;
      }
    }
    return false;
  }

  public PromoSection() {

  }

}
