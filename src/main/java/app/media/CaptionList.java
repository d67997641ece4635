/*
 * Builds a list of captions from a JSON array, one Caption per element in array order; the
 * no-argument constructor leaves the list empty.
 */
package app.media;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CaptionList
{
   public ArrayList<Caption> captions = new ArrayList<>();

   public CaptionList(JSONArray array) throws JSONException
   {
      for (int i = 0; i < array.length(); i++)
      {
         JSONObject obj = array.getJSONObject(i);
         captions.add(new Caption(obj));
      }
   }

   public CaptionList()
   {
   }

   public final class Caption implements Comparable
   {
      public String lang;
      public String text;

      public Caption(JSONObject obj) throws JSONException
      {
         lang = obj.optString("lang", null);
         // A missing text key throws JSONException and aborts the whole list constructor, whereas
         // a missing lang just leaves it null.
         text = obj.getString("text");
      }

      @Override
      public final int compareTo(Object o)
      {
         return lang != null ? 0 : 1;
      }
   }
}
