/*
 * Decides whether a path names an Ogg audio file. Without READ_EXTERNAL_STORAGE it only rejects
 * .mp3, .wav and .wave endings. With the permission it looks the path up in the external and then
 * the internal MediaStore audio tables and checks the MIME type of the first matching row.
 */
package app.ringtone;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.drabedex.utils.media.ringtone.NullContentResolverException;

import app.media.MediaFileUtils;

public final class RingtoneUtils {
    // True when the file looks like an Ogg file; without storage permission only the extension is checked.
    public static boolean isSupportedAudioFile(Context context, String fullPath) throws NullContentResolverException {
        // 0 is PackageManager.PERMISSION_GRANTED. In this branch any other ending returns true,
        // including song.flac, and because endsWith is case sensitive, SONG.MP3 also returns true.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            if (fullPath.endsWith(".mp3") || fullPath.endsWith(".wav") || fullPath.endsWith(".wave")) {
                return false;
            }

            return true;
        }
        boolean isOgg = false;
        boolean exitFile = false;
        ContentResolver resolver = context.getContentResolver();
        // A null resolver throws NullContentResolverException before any query is made.
        if (resolver == null) {
            throw new NullContentResolverException();
        }
        // The selection matches the _data column against the full path exactly, and only the first
        // returned row is inspected.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", new String[]{fullPath}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                MediaFileUtils fileUtils = new MediaFileUtils().fromCursor(cursor);
                // exitFile is set whenever the external row parses into MediaFileUtils, whatever
                // its type, so a non-Ogg external match still skips the internal lookup.
                exitFile = fileUtils != null;
                // application/ogg, or any MIME type containing ogg such as audio/ogg, counts as
                // Ogg; a null MIME type does not.
                if (fileUtils != null && (
                        ("application/ogg".equals(fileUtils.mimeType)) || fileUtils.mimeType != null && fileUtils.mimeType.contains("ogg")
                )) {
                    isOgg = true;
                }
            }
            cursor.close();
        }
        // The internal table is searched only when the external one gave no parsed row, including
        // when its cursor was null.
        if (!exitFile) {
            cursor = resolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, "_data = ?", new String[]{fullPath}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    MediaFileUtils fileUtils = new MediaFileUtils().fromCursor(cursor);
                    if (fileUtils != null && (
                            "application/ogg".equals(fileUtils.mimeType) || fileUtils.mimeType != null && fileUtils.mimeType.contains("ogg")
                    )) {
                        isOgg = true;
                    }
                }

                cursor.close();
            }
        }
        return isOgg;
    }
}
