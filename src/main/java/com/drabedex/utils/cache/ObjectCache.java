package com.drabedex.utils.cache;

import android.text.TextUtils;

import com.drabedex.utils.system.android.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache for storing objects on the disk.
 *
 * Each object's text is kept in its own file and information about the stored objects in a json state file.
 */
public final class ObjectCache {
    static ObjectCache instance;

    /**
     * records is the index kept in the state file, values holds values already read, and
     * pendingRecords holds records whose text is not yet written.
     */
    private HashMap<String, CacheRecord>    records         = new HashMap<String, CacheRecord>();
    private HashMap<String, CachedValue>    values          = new HashMap<String, CachedValue>();
    private HashSet<CacheRecord>            pendingRecords  = new HashSet<CacheRecord>();

    private File    directory;
    private boolean loaded = false;

    public ObjectCache(File dir) {
        this.directory = dir;
    }

    /**
     * Stores the value in memory and on disk, then rewrites the state file. A record with empty
     * JSON text stays pending and is retried on the next put. A failed write drops the key from
     * memory and from the index.
     */
    public synchronized void put(String key, CachedValue<?> cachedValue) {
        if (!loaded)
            load();                 // If not loaded, load immediatelly. If we'll not load and call save, we'll just replace old state.

        CacheRecord newRecord = new CacheRecord(key, cachedValue.date, cachedValue.getHash());
        records.put(key, newRecord);
        values.put(key, cachedValue);
        pendingRecords.add(newRecord);

        try {
            // Write pending values to their files; values that can't be written are dropped.
            ArrayList<CacheRecord> iterateList = new ArrayList<CacheRecord>(pendingRecords);
            // Iterates over a copy because pendingRecords is changed inside the loop.
            for (CacheRecord record: iterateList) {
                CachedValue storedValue = values.get(record.name);

                if (storedValue != null) {
                    String json = storedValue.json;
                    if (!TextUtils.isEmpty(json)) {
                        // Written uncompressed to match get, which reads with compressed false.
                        if (!FileStorage.writeText(json, new File(directory, record.fileName), false)) {
                            values.remove(record.name);
                            records.remove(record.name);
                        }
                        pendingRecords.remove(record);
                    }
                }
            }
            // Saved even after a failed write, so a dropped key also leaves the state file.
            save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only keys already in the index are updated and saved. Before the first get or put the index
     * is empty, so this does nothing.
     */
    public synchronized void touch(String key) {
        try {
            long currentDate = System.currentTimeMillis();
            CachedValue cachedValue = values.get(key);
            if (cachedValue != null) {
                cachedValue.date = currentDate;
            }
            CacheRecord record = records.get(key);
            if (record != null) {
                record.date = currentDate;
                save();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get a value from this cache. Attempts to look it up in memory or load it from file.
     * @param key   key of the stored object
     * @param type  type to which we parse this object
     * @return null if something goes wrong.
     */
    public synchronized <T> CachedValue<T> get(String key, Class<T> type) {
        // loaded stays false after a failed load, so loading is retried on every call.
        if (!loaded)
            load();
        CacheRecord record = records.get(key);
        if (record != null) {
            CachedValue cachedValue = values.get(key);
            if (cachedValue != null)
                return cachedValue;
            String json = FileStorage.readText(new File(directory, record.fileName), false);
            if (!TextUtils.isEmpty(json)) {
                Long hash = ContentHasher.hash(json);
                // Text whose hash differs from the recorded one is treated as missing and gives
                // null. Records without a hash skip this check.
                if (record.hash == null || hash.equals(record.hash)) {
                    cachedValue = new CachedValue(type, json, record.date, hash);
                    values.put(key, cachedValue);

                    return cachedValue;
                }
            }
        }
        return null;
    }

    /**
     * Load all records
     */
    private void load() {
        try {
            // Earlier in-memory records are discarded, while parsed values in memory are kept.
            records = new HashMap<String, CacheRecord>();
            File cacheStateFile = new File(directory, "objectsStates-state.json");
            if (cacheStateFile.exists()) {
                String storedString = FileUtils.readFile(cacheStateFile);
                if (!TextUtils.isEmpty(storedString)) {
                    JSONArray ja = new JSONArray(storedString);
                    loadRecords(ja);
                }
            }
            // A missing or empty state file still counts as loaded.
            loaded = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Save all current records to the state file.
     *
     * @throws JSONException
     */
    private void save() throws JSONException {
        JSONArray array = new JSONArray();
        // With no records an empty array is written.
        if (!records.isEmpty()) {
            for (CacheRecord r : records.values()) {
                JSONObject obj = new JSONObject();
                obj.put("name", r.name);
                obj.put("date", r.date);
                obj.put("fileName", r.fileName);
                // A null hash leaves the key out, and CacheRecord reads that back as null.
                obj.put("hash", r.hash);
                array.put(obj);
            }
        }
        String jsonString = array.toString();
        File cacheStateFile = new File(directory, "objectsStates-state.json");
        FileUtils.writeFile(jsonString, cacheStateFile);
    }

    /**
     * Parse JSON array to records.
     *
     * @param array array to parse records from
     * @throws JSONException if parsing went wrong
     */
    private void loadRecords(JSONArray array) throws JSONException {
        int total = array.length();
        for (int i = 0; i < total; i++) {
            // Each element must be a JSON object. Anything else throws, and load then leaves the
            // cache unloaded.
            JSONObject obj = (JSONObject) array.get(i);
            CacheRecord record = new CacheRecord(obj);
            records.put(record.name, record);
        }
    }

    /**
     * Remove a cached object from this cached by key.
     *
     * @param key key of the object to remove.
     */
    public synchronized void remove(String key) {
        // The state file is not rewritten here. The next save from put or touch removes the key
        // from it.
        try {
            values.remove(key);
            CacheRecord record = records.remove(key);
            if (record != null) {
                File file = new File(directory, record.fileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
