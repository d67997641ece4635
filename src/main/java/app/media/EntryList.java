/*
 * Parses a JSON array into Entry objects, each with a width, an optional language and a required
 * URL, and orders entries by width so a sorted list runs from narrowest to widest.
 */
package app.media;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EntryList
{
   public ArrayList<Entry> entries = new ArrayList<>();

   public EntryList(JSONArray array) throws JSONException
   {
      for (int i = 0; i < array.length(); i++)
      {
         JSONObject obj = array.getJSONObject(i);
         entries.add(new Entry(obj));
      }
   }

   public EntryList()
   {
   }

   public final class Entry implements Comparable
   {
      public int width;
      public String lang;
      public String url;

      public Entry(JSONObject obj) throws JSONException
      {
         width = obj.optInt("width", 0);
         lang = obj.optString("lang", null);
         // Absent width defaults to 0 and absent lang to null, but an absent url throws and stops
         // the list constructor.
         url = obj.getString("url");
      }

      @Override
      public final int compareTo(Object o)
      {
         Entry another = (Entry) o;
         // Same width: entries with a language come first
         if (width == another.width)
            return (lang != null) == (another.lang != null) ? 0 : (lang != null ? -1 : 1);
         // Different widths never compare equal; e.g. 320 against 640 gives -1, so the narrower
         // entry sorts first.
         return width < another.width ? -1 : 1;
      }

      @Override
      public final String toString()
      {
         final StringBuilder sb = new StringBuilder("Entry{");
         sb.append("width=").append(width);
         sb.append(", lang='").append(lang).append('\'');
         sb.append(", url='").append(url).append('\'');
         sb.append('}');
         return sb.toString();
      }
   }
}
