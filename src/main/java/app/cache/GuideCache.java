/*
 * Stores guide documents as UTF-8 JSON files in one folder, one file per URL. put is synchronized,
 * so two writes do not interleave on a file.
 */
package app.cache;

import android.util.Log;

import json.JsonSerializable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the last guide documents read from each URL as JSON files in one folder.
 */
public final class GuideCache {
    public static GuideCache instance;

    public final File directory;

    public GuideCache(File directory) {
        this.directory = directory;
    }

    public final File getFile(String url) {
        // Files are named by the hex of the URL's hashCode; a hash of 255 gives "ff.json". Two
        // URLs with equal hashes share one file, and the later write wins.
        return new File(directory, Integer.toHexString(url.hashCode()) + ".json");
    }

    public final synchronized void put(String url, JsonSerializable document) {
        try (OutputStream output = new FileOutputStream(getFile(url))) {
            output.write(document.toJson().toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w("GuideCache", "can't keep " + url, e);
        }
    }
}
