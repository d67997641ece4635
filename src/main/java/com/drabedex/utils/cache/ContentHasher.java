/*
 * Loads named JSON objects from a priority-ordered list of sources (bundled assets, HTTP backed by
 * the shared ObjectCache, or that cache alone) and turns the first usable text into a typed object
 * through JsonSerializer. Callers set the public fields and call setCacheEnabled before load; load
 * asks find, which walks the sources in constructor order and returns the first CachedValue a
 * source yields. HTTP results can be checked against a server .hash file using the static hash
 * function. They are stored in the cache and reused while younger than maxAge, while the server
 * hash still matches, or as a last resort when nothing newer arrives.
 */
package com.drabedex.utils.cache;

import android.content.Context;
import android.text.TextUtils;

import com.drabedex.utils.integrity.NetworkUtils;
import com.drabedex.utils.system.android.FileUtils;
import loader.UrlSource;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.zip.InflaterInputStream;

public class ContentHasher
{
    private Context      context;
    private Source[]     sources;
    public  ObjectCache  cache;
    private String       assetsBase;
    public  String       httpBase;
    /**
     * Connect and read timeout in milliseconds; only positive values are applied, so the default
     * -1 keeps the connection's own defaults.
     */
    public  int          timeout  = -1;
    /**
     * Freshness window in milliseconds; at the default of zero no entry passes the age check, so
     * cached copies are reached only through the hash match or the expired-copy fallback.
     */
    public  int          maxAge;
    /**
     * Selects the .data extension and deflate decompression for both assets and downloads.
     */
    public  boolean      compressed = false;
    /**
     * When set, HTTP loads fetch a .hash file first and accept a download only if its hash
     * matches.
     */
    public  boolean      checkHash = false;

    public ContentHasher(Context context, Source... sources) {
        this.context = context;
        this.sources = sources;
    }

    /**
     * Enabling attaches the process-wide ObjectCache, creating it and its directory under the app
     * cache dir on first use; disabling drops only this loader's reference and leaves the shared
     * instance in place.
     */
    public final void setCacheEnabled(boolean enabled)
    {
        if (enabled && cache == null) {
            if (ObjectCache.instance == null) {
                File cacheDir = new File(context.getCacheDir(), "json-objectsStates");
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                }
                ObjectCache.instance = new ObjectCache(cacheDir);
            }
            cache = ObjectCache.instance;
        }
        else if (!enabled) {
            cache = null;
        }
    }

    public final <T> T load(Class<T> c) throws CacheException
    {
        PersistedClass<T> meta = PersistedClass.of(c);
        return load(c, meta.name);
    }

    /**
     * Parses here because asset and offline results come back unparsed; null means no source
     * yielded a value or parsing failed.
     */
    public final <T> T load(Class<T> c, String name) throws CacheException
    {
        CachedValue<T> cacheObject = find(c, name);
        if (cacheObject != null) {
            if (cacheObject.value == null) {
                cacheObject.parse();
            }
            return cacheObject.value;
        }
        return null;
    }

    /**
     * Returns the first hit in source order. For example, with sources HTTP then ASSETS and no
     * network, an expired cached copy is still returned by the HTTP branch before the assets are
     * read.
     */
    private <T> CachedValue<T> find(Class<T> c, String name) throws CacheException
    {
        try {
            for (Source source : sources) {
                if (source == Source.OFFLINE)
                {
                    if (cache != null)
                    {
                        // Uses the HTTP file name as the cache key, so this source reads exactly
                        // the entries the HTTP branch stores.
                        String fileName = buildFileName(Source.HTTP, name);

                        CachedValue<T> value = cache.get(fileName, c);
                        // Math.abs makes an entry dated in the future count by its distance from
                        // now as well.
                        if (value != null && Math.abs(System.currentTimeMillis() - value.date) < maxAge)
                        {
                            return value;
                        }
                    }
                }
                else if (source == Source.ASSETS)
                {
                    if (isAvailable(source))
                    {
                        String fileName = buildFileName(source, name);
                        String jsonData = readAsset(fileName, compressed);

                        // An empty or unreadable asset falls through to the next source.
                        if (!TextUtils.isEmpty(jsonData))
                            return new CachedValue<T>(c, jsonData, System.currentTimeMillis());
                    }
                }
                else if (source == Source.HTTP)
                {
                    String fileName = buildFileName(source, name);

                    CachedValue<T> value = null;
                    if (cache != null)
                    {
                        // value is kept even when stale, so the hash check and the final fallback
                        // can reuse it.
                        value = cache.get(fileName, c);
                        if (value != null && Math.abs(System.currentTimeMillis() - value.date) < maxAge)
                        {
                            if (value.parse()) {
                                return value;
                            }
                        }
                    }

                    if (isAvailable(source))
                    {
                        Long serverHash = null;
                        Long fileHash   = null;
                        if (checkHash)
                        {
                            // A missing or non-numeric hash file yields null, which skips the
                            // match below and lets any download through.
                            serverHash = readHash(name);

                            // If the stale copy's content still matches the server hash, it is
                            // reused without downloading and touched in the cache.
                            if (value != null && serverHash != null && value.getHash() != null && (fileHash = value.getHash()).equals(serverHash))
                            {
                                if (value.parse())
                                {
                                    if (cache != null)
                                        cache.touch(fileName);

                                    return value;
                                }
                            }
                        }

                        String jsonData = download(fileName, compressed);
                        if (!TextUtils.isEmpty(jsonData)) {

                            // Hashed with the same function as the server side's value; when
                            // checkHash is off, serverHash stays null and any non-empty body is
                            // accepted.
                            fileHash = hash(jsonData);
                            if (serverHash == null || serverHash.equals(fileHash))
                            {
                                // Passing the hash spares getHash a recomputation later.
                                value = new CachedValue<T>(c, jsonData, System.currentTimeMillis(), fileHash);
                                if (value.parse())
                                {
                                    if (cache != null) {
                                        // Only downloads that parse are stored, so malformed text
                                        // never replaces a cached entry.
                                        cache.put(fileName, value);
                                    }
                                    return value;
                                }
                            }
                        }
                    }

                    // Fall back to an expired cached copy when nothing newer could be downloaded
                    if (value != null && value.parse()) {
                        return value;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception escaping the loop, for example from the cache, ends the whole search
            // rather than moving on to the next source.
            throw new CacheException("Can't download file: " + name, e);
        }


        // Reached when every source came up empty.
        return null;
    }

    private Long readHash(String name)
    {
        // The hash file lives at httpBase plus the name and .hash, whatever the compressed
        // setting, and is never inflated.
        String serverHashJson = download(httpBase + name + ".hash", false);

        try {
            if (!TextUtils.isEmpty(serverHashJson)) {

                // readLine strips line breaks, so a trailing newline after the number still
                // parses.
                return Long.valueOf(serverHashJson);
            }
        }
        catch (NumberFormatException ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public boolean isAvailable(Source source)
    {
        if (source == Source.HTTP)
        {
            // Only HTTP depends on connectivity; assets and the offline cache always count as
            // available.
            return NetworkUtils.getConnectionType(context).connected;
        }
        return true;
    }

    public final String buildFileName(Source source, String name)
    {
        // Example: httpBase base/, name items and compressed false give base/items.json; OFFLINE
        // has no file name and gets null.
        String ext = compressed ? ".data" : ".json";
        if (source == Source.ASSETS)
        {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(assetsBase))
                sb.append(assetsBase);
            return sb.append(name + ext).toString();
        }
        else if (source == Source.HTTP)
        {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(httpBase))
                sb.append(httpBase);
            return sb.append(name + ext).toString();
        }
        return null;
    }

    private String download(String fileUrl, boolean decompress)
    {
        URL url;
        try
        {
            try {
                // The name passes through UrlSource.address before becoming a URL; a malformed
                // result ends in the null return below.
                url = new URL(UrlSource.address(fileUrl));
            } catch (MalformedURLException e) {
                throw new IOException("Malformed url", e);
            }

            StringBuilder sb = new StringBuilder();

            HttpURLConnection urlConnection;

            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                if (timeout > 0)
                {
                    urlConnection.setConnectTimeout(timeout);
                    urlConnection.setReadTimeout(timeout);
                }
            } catch (IOException e) {
                throw new IOException("Failed to establish connection: IOException.", e);
            }

            BufferedReader reader = null;
            try {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                if (decompress) {
                    reader = new BufferedReader(new InputStreamReader(new InflaterInputStream(in), Charset.forName("Unicode")));
                }
                else {
                    reader = new BufferedReader(new InputStreamReader(in, Charset.forName("Unicode")));
                }

                String line;
                // Lines are joined without separators, so line breaks in the body are lost.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                throw new IOException("Failed to download file: IOException.", e);
            } catch (Exception e) {
                throw new IOException("Failed to download file: other exception.", e);
            } finally {
                // Runs on success and failure alike, closing the reader and releasing the
                // connection.
                FileUtils.closeQuietly(reader);
                urlConnection.disconnect();
            }

            String content = sb.toString();
            return content;
        }
        catch (Exception e)
        {
            // Every failure is logged and becomes a null return, which find treats like an empty
            // body.
            e.printStackTrace();
        }
        return null;
    }

    private String readAsset(String assetFile, boolean decompress) {
        BufferedReader reader = null;
        try
        {
            StringBuilder sb = new StringBuilder();

            // Paths are relative to the assets folder and follow the same extension rule as
            // downloads.
            InputStream in = context.getAssets().open(assetFile);
            if (decompress) {
                reader = new BufferedReader(new InputStreamReader(new InflaterInputStream(in), Charset.forName("Unicode")));
            }
            else {
                reader = new BufferedReader(new InputStreamReader(in, Charset.forName("Unicode")));
            }

            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            String content = sb.toString();

            return content;
        }
        catch (IOException e)
        {
            // A missing asset lands here and yields null.
            e.printStackTrace();
        }
        finally {
            FileUtils.closeQuietly(reader);
        }

        return null;
    }

    // 64-bit FNV-1a over the low byte of each character
    public final static Long hash(String string)
    {
        // Starts from the FNV offset basis and prime; null and empty input skip the loop and all
        // share this starting value.
        long h = 0xcbf29ce484222325L;
        long p = 0x100000001b3L;

        if (!TextUtils.isEmpty(string))
        {
            int l = string.length();
            for (int i = 0; i < l; i++) {
                // Java applies & before ^, so only the masked character is mixed in; the
                // multiplication wraps on overflow, as the algorithm expects.
                h = (h ^ string.charAt(i) & 0xff) * p;
            }
        }

        return h;
    }

    /**
     * Their order in the constructor's varargs sets lookup priority.
     */
    public enum Source
    {
        HTTP,
        ASSETS,
        OFFLINE
    }
}
