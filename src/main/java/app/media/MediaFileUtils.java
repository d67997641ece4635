package app.media;

import android.database.Cursor;
import android.provider.MediaStore;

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
}
