package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.drabedex.utils.media.MediaFileException;

/**
 * One media store row of an audio file.
 */
public final class MediaFileUtils {
    public String mimeType;

    /**
     * Reads the row the cursor stands on; null when the row has no MIME type column.
     */
    public final MediaFileUtils fromCursor(Cursor cursor) {
        int column = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
        if (column < 0) {
            return null;
        }
        mimeType = cursor.getString(column);
        return this;
    }

    /**
     * The file path of a picked sound: a file URI gives its path, a media store URI the DATA
     * column of its row. A provider that refuses access throws SecurityException.
     */
    public static String getPathFromUri(Context context, Uri uri) throws MediaFileException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            throw new MediaFileException();
        }
        try {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                throw new MediaFileException();
            }
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * A file on shared storage needs the storage permission to be read.
     */
    public static boolean requiresStoragePermission(String path) {
        return path != null && (path.startsWith(Environment.getExternalStorageDirectory().getPath()) || path.startsWith("/storage/") || path.startsWith("/sdcard"));
    }
}
