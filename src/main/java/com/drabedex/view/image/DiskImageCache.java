/*
 * Stores decoded bitmaps as compressed files in an image_cache folder, using external cache
 * storage when it exists and is writable and internal cache storage otherwise. An info file
 * records the app's version code, and the first call that touches the cache checks the folder
 * against it and empties it when the versions differ, so images written under another version code
 * are dropped. Files are keyed by source hash, target size and quality, and put and get are
 * synchronized on the cache object.
 */
package com.drabedex.view.image;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drabedex.utils.system.android.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiskImageCache
{
    /**
     * Quality sets both the compression format and part of the key, so files written under the
     * other quality are not found.
     */
    public ImageQuality quality = ImageQuality.NORMAL;
    private Context context;
    private CacheInfo cacheInfo;
    private File cacheDir;

    public DiskImageCache(Context context)
    {
        this.context = context;
    }

    /**
     * A missing or unparsable info file just gets a fresh one without clearing anything; a version
     * mismatch deletes every file first.
     */
    private void ensureInitialized()
    {
        if (cacheInfo == null)
        {
            File cacheDir = getCacheDir();
            cacheInfo = CacheInfo.load(cacheDir);

            if (cacheInfo == null)
            {
                cacheInfo = new CacheInfo(context);
                cacheInfo.save(cacheDir);
            }
            else if (!cacheInfo.isValid(context))
            {
                // Cache was written by another app version
                clearCache();

                cacheInfo = new CacheInfo(context);
                cacheInfo.save(cacheDir);
            }
        }
    }

    /**
     * Resolves the folder once and keeps it in cacheDir; the external location is used only if it
     * exists and is writable.
     */
    private File getCacheDir()
    {
        if (cacheDir == null)
        {
            File dir = context.getExternalCacheDir();

            if (dir == null || !dir.exists() || !dir.canWrite())
                dir = context.getCacheDir();

            dir = new File(dir, "image_cache");
            if (!dir.exists())
                dir.mkdirs();

            cacheDir = dir;
        }

        return cacheDir;
    }

    /**
     * Relies on cacheDir having been set by getCacheDir. Deletes every file, the info file
     * included, which is why ensureInitialized saves a new one afterwards; errors are printed and
     * swallowed.
     */
    private synchronized void clearCache()
    {
        try
        {
            for (String filename : cacheDir.list())
                new File(cacheDir, filename).delete();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * If compression or flushing throws, the stream is closed, the partial file is deleted and the
     * exception propagates.
     */
    public final synchronized void put(Bitmap bitmap, ImageRequest request) throws IOException
    {
        ensureInitialized();

        String key = createKey(request.source, request.width, request.height);
        File file = new File(getCacheDir(), key);
        OutputStream out = new FileOutputStream(file);
        boolean done = false;
        try
        {
            bitmap.compress(quality.format, quality.compressQuality, out);
            out.flush();
            done = true;
        }
        finally
        {
            try
            {
                out.close();
            }
            finally
            {
                if (!done)
                    file.delete();
            }
        }
    }

    /**
     * Returns the decoded file stored under this request's key, or null when no such file exists.
     */
    public final synchronized Bitmap get(ImageRequest request)
    {
        ensureInitialized();

        File file = getCacheFile(createKey(request.source, request.width, request.height));
        if (!file.exists()) file = null;

        return (file != null && file.exists()) ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public final File getCacheFile(String key)
    {
        ensureInitialized();

        return new File(getCacheDir(), key);
    }

    /**
     * Example: a source hashing to 42 at 100x80 with NORMAL quality gives image-42-100x80-0.
     * Sources with equal hashes share a key.
     */
    private String createKey(ImageSource source, int width, int height)
    {
        return "image-" + source.hashCode() + "-" + width + "x" + height + "-" + quality.ordinal();
    }

    public static final class CacheInfo
    {
        int versionCode;

        /**
         * Records the installed version code, or -1 when the package lookup fails.
         */
        public CacheInfo(Context context)
        {
            try
            {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
                versionCode = -1;
            }
        }

        private CacheInfo(JSONObject jsonObject) throws JSONException
        {
            versionCode = jsonObject.getInt("VersionCode");
        }

        /**
         * Returns null when the file is missing or cannot be read or parsed, and ensureInitialized
         * treats that as a first run.
         */
        public static CacheInfo load(File cacheDir)
        {
            try
            {
                File file = new File(cacheDir, "info");
                if (file.exists())
                {
                    String data = FileUtils.readFile(file);
                    JSONObject jsonObject = new JSONObject(data);

                    return new CacheInfo(jsonObject);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        public final void save(File cacheDir)
        {
            try
            {
                File file = new File(cacheDir, "info");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("VersionCode", versionCode);

                FileUtils.writeFile(jsonObject.toString(), file);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * A failed package lookup counts as invalid and so clears the cache.
         */
        public final boolean isValid(Context context)
        {
            try
            {
                return versionCode == context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * NORMAL writes JPEG at quality 85; HIGH writes lossless PNG, for which Android ignores the
     * quality value.
     */
    public enum ImageQuality
    {
        NORMAL(Bitmap.CompressFormat.JPEG, 85),
        HIGH(Bitmap.CompressFormat.PNG, 100);

        Bitmap.CompressFormat format;
        int compressQuality;

        ImageQuality(Bitmap.CompressFormat format, int quality)
        {
            this.format = format;
            compressQuality = quality;
        }
    }
}
