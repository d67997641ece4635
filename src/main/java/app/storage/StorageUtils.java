/*
 * Passes straight through to ContextCompat.getExternalFilesDirs; entries in the returned array can
 * be null for unavailable volumes.
 */
package app.storage;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.File;

public final class StorageUtils {
    public static File[] getExternalFilesDirs(Context context, String type) {
        return ContextCompat.getExternalFilesDirs(context, type);
    }
}
