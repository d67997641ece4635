/*
 * Stores decoded bitmaps as files in an image_cache directory, preferring external cache storage
 * and falling back to internal cache. File names come from makeKey, which combines the source
 * hash, the requested size and the compression quality. An info file records the app version code;
 * on first use, ensureCacheInfo reads it and, if the version differs, deletes every file in the
 * directory and writes a fresh one. Reads and writes are synchronized on the instance, and both
 * call ensureCacheInfo first.
 */
package app.image;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageDiskCache {
    /**
     * Null until ensureCacheInfo has run once; after that the version check is not repeated for
     * this object.
     */
    public CacheInfo cacheInfo;
    /**
     * Resolved lazily by getCacheDir, then reused.
     */
    public File cacheDir;
    /**
     * Part of every key, so changing the quality makes files written under the other quality miss.
     */
    public CompressQuality quality;
    public Context context;

    public ImageDiskCache(Context paramContext) {
        this.quality = CompressQuality.NORMAL;
        this.context = paramContext;
    }

    /**
     * Returns null when no file exists for the task's key; otherwise returns
     * BitmapFactory.decodeFile's result, which is null for a file it cannot decode.
     */
    public final synchronized Bitmap getCachedBitmap(ImageTask task) {
        File file = null;
        this.ensureCacheInfo();
        String key = makeKey(task.source, task.width, task.height);
        this.ensureCacheInfo();
        file = new File(getCacheDir(), key);
        if (file != null && !file.exists()) {
            file = null;
        }
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Example: a source hashing to 42, with width 200, height 100 and NORMAL quality, gives
     * image-42-200x100-0; an unsized task with -1 x -1 gives image-42--1x-1-0.
     */
    public final String makeKey(ImageSource source, int width, int height) {
        StringBuilder builder = new StringBuilder().append("image-");
        int sourceHash = source.hashCode();
        String key = builder
                .append(sourceHash)
                .append("-").
                        append(width).
                        append("x").
                        append(height).
                        append("-").
                        append(this.quality.ordinal()).toString();
        return key;
    }

    /**
     * External cache is used only when it exists and is writable, and the first call fixes the
     * choice for the life of this object.
     */
    public final File getCacheDir() {
        if (this.cacheDir == null) {
            File ext = this.context.getExternalCacheDir();
            if (ext == null || !ext.exists() || !ext.canWrite()) {
                ext = this.context.getCacheDir();
            }
            File target = new File(ext, "image_cache");
            if (!target.exists()) {
                target.mkdirs();
            }
            this.cacheDir = target;
        }
        return this.cacheDir;
    }

    /**
     * A missing, unreadable or unparsable info file yields a fresh CacheInfo that is written to
     * disk, and existing image files are kept. Only a readable file whose version code differs, or
     * a failed version lookup, clears the directory.
     */
    public final void ensureCacheInfo() {
        if (this.cacheInfo == null) {
            File dir = this.getCacheDir();
            CacheInfo info;
            try {
                File infoFile = new File(dir, "info");
                if (infoFile.exists()) {
                    String text = AppUtils.readFile(infoFile);
                    info = new CacheInfo(new JSONObject(text));
                } else {
                    info = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                info = null;
            }

            if (info == null) {
                info = new CacheInfo(this.context);
                info.writeTo(dir);
            } else {
                Context context = this.context;
                boolean sameVersion;
                try {
                    int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    sameVersion = info.versionCode == versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    sameVersion = false;
                }
                // Images cached by another app version are dropped
                if (!sameVersion) {
                    synchronized (this) {
                        try {
                            // This also deletes the info file, which is rewritten just below; a
                            // null listing fails inside the try and is only logged.
                            String[] files = this.cacheDir.list();
                            int count = files.length;
                            for (int index = 0; index < count; index++) {
                                String name = files[index];
                                new File(this.cacheDir, name).delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    info = new CacheInfo(this.context);
                    info.writeTo(dir);
                }
            }
            this.cacheInfo = info;
        }
    }

    /**
     * If compress or flush throws, the stream is closed, the partial file is deleted and the
     * exception propagates to the caller.
     */
    public final synchronized void store(Bitmap bitmap, ImageTask task) throws IOException {
        this.ensureCacheInfo();
        String name = makeKey(task.source, task.width, task.height);
        File file = new File(this.getCacheDir(), name);
        OutputStream out = new FileOutputStream(file);
        boolean done = false;
        try {
            CompressQuality quality = this.quality;
            bitmap.compress(quality.format, quality.qualityValue, out);
            out.flush();
            done = true;
        } finally {
            try {
                out.close();
            } finally {
                if (!done) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Version stamp persisted as JSON with a single VersionCode field.
     */
    public static final class CacheInfo {
        public int versionCode;

        public CacheInfo(Context context) {
            try {
                this.versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // -1 when the package lookup fails, which never equals a real version code read
                // later.
                this.versionCode = -1;
            }

        }

        /**
         * Failures are logged and ignored; a later process that finds no info file writes one
         * again without clearing images.
         */
        public final void writeTo(File dir) {
            try {
                File infoFile = new File(dir, "info");
                JSONObject object = new JSONObject();
                object.put("VersionCode", this.versionCode);
                AppUtils.writeFile(infoFile, object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public CacheInfo(JSONObject object) throws JSONException {
            this.versionCode = object.getInt("VersionCode");
        }
    }

    /**
     * NORMAL writes JPEG at quality 85, and HIGH writes lossless PNG, which ignores the quality
     * value. Ordinals appear in cache keys, so reordering the constants changes every key.
     */
    public static enum CompressQuality {
        NORMAL(Bitmap.CompressFormat.JPEG, 85),
        HIGH(Bitmap.CompressFormat.PNG, 100);

        public Bitmap.CompressFormat format;
        public int qualityValue;

        private CompressQuality(Bitmap.CompressFormat format, int qualityValue) {
            this.format = format;
            this.qualityValue = qualityValue;
        }
    }
}
