package cache;

import java.io.File;

/**
 * The guides' file cache: the same folder cache as the more-apps list's.
 */
public final class FileCache extends loader.FileCache {
    public FileCache(File directory) {
        super(directory);
    }

    public final void fetch(String url, FileCallback callback) {
        loadImage(url, callback);
    }
}
