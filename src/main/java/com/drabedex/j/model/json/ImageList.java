/*
 * Holds the image variants of one app, parsed from a JSON array; each has a width, an optional
 * language and a required url. AppEntry.getImageUrl sorts the entries with ImageEntry's ordering
 * before choosing one.
 */
package com.drabedex.j.model.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageList {
    public ImageList(){
        entries = new ArrayList<ImageEntry>();
    }

    public ImageList(JSONArray jsonImages) throws JSONException {
        entries = new ArrayList<ImageEntry>();

        for(int i=0; i<jsonImages.length(); i++){
            JSONObject jsonImage = jsonImages.getJSONObject(i);
            ImageEntry imageEntry = new ImageEntry(jsonImage);
            entries.add(imageEntry);
        }
    }

    public List<ImageEntry> entries;

    public final class ImageEntry implements Comparable {
        public int    width;
        public String lang;
        public String url;

        public ImageEntry(JSONObject jsonObject) throws JSONException {
            // A missing width becomes 0, so that entry sorts first and passes any width limit; a
            // missing lang stays null; a missing url throws.
            width = jsonObject.optInt("width", 0);
            lang  = jsonObject.optString("lang", null);
            url   = jsonObject.getString("url");
        }

        @Override
        public final String toString(){
            return "Entry{" +
                    "width=" + width +
                    ", lang='" + lang + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        /**
         * Orders by ascending width; at equal width an entry with a language comes before one
         * without. Two entries that both have a language, or both lack one, compare equal whatever
         * their values. Example: (720, null) against (720, "en") returns 1, so "en" sorts first.
         */
        @Override
        public final int compareTo(Object o) {
            ImageEntry other = (ImageEntry)o;

            if(width != other.width) {
                if(width > other.width)
                    return 1;
                else
                    return -1;
            }
            else {
                if((lang == null) == (other.lang == null))
                    return 0;
                if(lang == null)
                    return 1;
                return -1;
            }
        }
    }
}
