/*
 * Holds one app of a group parsed from JSON, together with its image variants. getImageUrl picks a
 * variant for a screen width and language and prefixes it with the images path it reaches through
 * the parent group's config.
 */
package com.drabedex.j.model;

import android.graphics.Point;

import com.drabedex.j.model.json.ImageList;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppEntry {
    AppEntry(){
        images = new ImageList();
    }

    /**
     * images stays null when "image" is absent or empty, and callers check for that before getImageUrl.
     */
    public AppEntry(JSONObject jsonObject, AppGroup appGroup) throws JSONException {
        parent         = appGroup;
        id             = jsonObject.getString("id");
        url            = jsonObject.optString("url");

        JSONArray imagesArray = jsonObject.optJSONArray("image");
        if (imagesArray != null && imagesArray.length() > 0)
            images = new ImageList(imagesArray);
        else
            images = null;
    }

    /**
     * Sorts the entries in place and walks them in ascending width; && binds tighter than ||, so
     * the first entry is always taken even if too wide. A later entry replaces it only when it is
     * no wider than size.x and matches lang, or the current pick does not match. Example: widths
     * 320, 720 and 1080, all "en", with width 800 and lang "en" give 320, then 720, and 1080 is
     * rejected, so the result is 720.
     */
    public final String getImageUrl(Point size, String lang){
        int width = size.x;
        String url = null;

        Collections.sort(images.entries);
        ImageList.ImageEntry better = null;
        for(ImageList.ImageEntry entry: images.entries){
            if(better == null || entry.width <= width && (lang.equalsIgnoreCase(entry.lang) || !lang.equalsIgnoreCase(better.lang))){
                better = entry;
            }
        }
        url = better.url;

        // Plain concatenation: no separator is inserted between imagesPath and the entry url.
        return parent.config.imagesPath + url;
    }

	private AppGroup parent;
    public ImageList images = new ImageList();
	public String id;
    String url;
}
