package loader;

import android.os.AsyncTask;

import cache.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps downloaded files (images of the more-apps list and the guides) in one folder, one file per
 * URL. A URL already in the folder is answered from it; others are downloaded off the main thread.
 */
public class FileCache {
    public final File directory;

    public FileCache(File directory) {
        this.directory = directory;
    }

    public final File getFile(String url) {
        return new File(directory, Integer.toHexString(url.hashCode()) + "_" + url.substring(url.lastIndexOf('/') + 1));
    }

    public final void loadImage(final String url, final FileCallback callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File file = getFile(url);
                if (file.exists()) {
                    callback.onImageLoaded(file);
                    return;
                }
                File part = new File(directory, file.getName() + ".part");
                try {
                    InputStream input = new UrlSource(url).open(null);
                    try (OutputStream output = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = input.read(buffer)) > 0; )
                            output.write(buffer, 0, n);
                    } finally {
                        input.close();
                    }
                    part.renameTo(file);
                    callback.onImageLoaded(file);
                } catch (Exception e) {
                    part.delete();
                    callback.onImageError(e);
                }
            }
        });
    }
}
