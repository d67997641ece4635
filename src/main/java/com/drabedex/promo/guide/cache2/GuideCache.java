/*
 * Keeps guide contents as JSON files in a guide folder under the app's internal cache, with one
 * static instance handed out by getInstance. store records metadata in entries, keeps the object
 * in contents and marks it pending. It then rewrites the cache-state.json index of all entries
 * before writing the pending content files. load reads one entry's file back into a new object,
 * and restoreEntries rebuilds the metadata map from an index array without loading any contents.
 */
package com.drabedex.promo.guide.cache2;

import android.content.Context;

import com.drabedex.utils.system.android.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache for guides.
 */

public final class GuideCache
{
    private static GuideCache instance;
    /**
     * Cache entries meta data
     */
    public HashMap<String, CacheEntry> entries = new HashMap<String, CacheEntry>();
    /**
     * Stored contents, keyed by entry name
     */
    public HashMap<String,JsonStorable> contents = new HashMap<String, JsonStorable>();
    /**
     * Entries whose content file has not been written yet; CacheEntry has no equals override, so
     * each store call adds a distinct member.
     */
    private HashSet<CacheEntry> pending = new HashSet<CacheEntry>();
    public boolean dirty = false;

    private GuideCache(File cacheLocation)
    {
        directory = cacheLocation;

    }
    public static GuideCache getInstance(Context context)
    {
        if(instance==null)
        {
            File folder = new File(context.getCacheDir(), "guide");
            folder.mkdir();
            instance = new GuideCache(folder);
        }
        return instance;
    }

    public File directory;

    public final void store(String name, JsonStorable content)
    {
        // A second store under the same name replaces the earlier entry and content in both maps.
        CacheEntry entry = new CacheEntry(name, System.currentTimeMillis());
        entries.put(name, entry);
        contents.put(name, content);
        pending.add(entry);
        try
        {
            JSONArray array = new JSONArray();
            if(!entries.isEmpty())
                for(CacheEntry e : entries.values())
                {
                    JSONObject item = new JSONObject();
                    item.put("name", e.name);
                    item.put("date", e.date);
                    item.put("fileName", e.fileName);
                    array.put(item);
                }
            FileUtils.writeFile(array.toString(2), new File(directory, "cache-state.json"));

           // If writing the index throws, writePending is skipped and the entry stays pending
           // until a later store succeeds.
           writePending();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final <T extends JsonStorable> T load(Class<T> type, CacheEntry cacheEntry)
    {
        try
        {
            String s = FileUtils.readFile(new File(directory, cacheEntry.fileName));
            // T needs an accessible no-argument constructor; any failure, including a missing or
            // malformed file, is logged and yields null.
            T instance = type.newInstance();
            instance.fromJson(new JSONObject(s));
            return instance;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private void writePending()
            throws JSONException
    {
        // Iterates over a copy so entries can be removed from pending inside the loop; each is
        // removed only after its file has been written.
        Collection<CacheEntry> entries = new ArrayList<CacheEntry>(pending);
        for(CacheEntry entry:entries)
        {
            JsonStorable storable = contents.get(entry.name);
            FileUtils.writeFile(storable.toJson().toString(2), new File(directory, entry.fileName));
            pending.remove(entry);
        }
    }

    public final void restoreEntries(JSONArray array) throws JSONException
    {
        int length = array.length();
        for(int i = 0; i < length;i++)
        {
            JSONObject entry = (JSONObject) array.get(i);
            CacheEntry cacheEntry = new CacheEntry(entry);
            // A later array element with the same name overwrites an earlier one.
            entries.put(cacheEntry.name, cacheEntry);
        }
    }
}
