package cache;

import java.io.File;

/**
 * Told when a file cache has the file of a requested URL (downloaded now or earlier), or could not
 * get it. Called on the cache's worker thread.
 */
public interface FileCallback {
    void onImageLoaded(File file);

    void onImageError(Exception e);
}
