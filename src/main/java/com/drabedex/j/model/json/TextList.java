/*
 * Holds localised texts parsed from a JSON array, each with an optional lang and a required text;
 * AppsAdapter uses it for group titles.
 */
package com.drabedex.j.model.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TextList {
    public TextList(){
        entries = new ArrayList<TextEntry>();
    }

    public TextList(JSONArray jsonArray) throws JSONException {
        entries = new ArrayList<TextEntry>();
        for(int i=0; i<jsonArray.length(); i++){
            JSONObject item = jsonArray.getJSONObject(i);
            TextEntry entry = new TextEntry(item);
            entries.add(entry);
        }
    }

    public List<TextEntry> entries;

    public final class TextEntry implements Comparable {
        public TextEntry(JSONObject jsonObject) throws JSONException {
            this.lang = jsonObject.optString("lang", null);
            this.text = jsonObject.getString("text");
        }

        public String lang;
        public String text;

        /**
         * Returns 1 whenever this entry has no lang and 0 otherwise, without looking at the other
         * entry.
         */
        @Override
        public final int compareTo(Object o) {
            if(lang == null)
                return 1;
            return 0;
        }
    }
}
