/*
 * Points a MediaPlayer at the sound a RingtoneSpec describes. The constructor keeps a given player
 * or makes a new one, and holds the application context used for resources and content URIs.
 * setSource takes one of two paths. An empty spec path means a raw resource id. A non-empty path
 * is either one of three codes mapped to system default sound URIs, or a string handed straight to
 * the player. Errors from setting the source are wrapped in MediaPlayerCreationException, except
 * that an IOException from a plain path string is rethrown unchanged.
 */
package app.audio.ringtone;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.media.a_2;
import android.text.TextUtils;

import com.drabedex.utils.media.player.MediaPlayerCreationException;
import com.google.android.play.core.appupdate.d_2;

import java.io.IOException;

import ringtone.RingtoneSpec;

public final class RingtonePlayer {
    public Context      context;
    public MediaPlayer mediaPlayer;

    public RingtonePlayer(MediaPlayer existing_mediaPlayer, Context context) {
        mediaPlayer = existing_mediaPlayer == null ?
                      new MediaPlayer() :
                      existing_mediaPlayer;

        // The application context is kept instead of the caller's, so this object does not hold a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
    }

    public final void setSource(RingtoneSpec spec) throws MediaPlayerCreationException, IOException {
        // The spec's stream index is converted to a platform stream type once, and applied in
        // whichever branch sets the source.
        int stream = a_2.outputStreamType(a_2.outputFromIndex(spec.streamType));

        if (TextUtils.isEmpty(spec.path)) {
            // Ringtone settings by resource:

            if (spec.resId == 0)
                throw new MediaPlayerCreationException("Empty ringtone path or resId");

            // Reached only with a non-zero resource id; the raw resource is opened as a file
            // descriptor with offset and length.
            Resources rs = context.getResources();
            AssetFileDescriptor afd = rs.openRawResourceFd(spec.resId);

            // If no descriptor is returned, the method ends without setting a source or a stream
            // type.
            if (afd != null) {
                try {
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new MediaPlayerCreationException(e);
                } finally {
                    // The descriptor is closed whether or not setDataSource succeeded; a failure
                    // to close is only logged, so it cannot replace the wrapped error.
                    try {
                        afd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Here the stream type is set after the source, whereas the text branch sets it
                // first.
                mediaPlayer.setAudioStreamType(stream);
            }

        } else {
            // Ringtone settings by text

            String ringType = spec.path;

            try {
                d_2.O("initializeMediaPlayer: " + ringType);

                mediaPlayer.setAudioStreamType(stream);

                // Both codes select the default alarm sound.
                if ("CODE_default".equals(ringType)
                        || "CODE_default_alarm".equals(ringType)) {
                    Uri file = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

                    mediaPlayer.setDataSource(context, file);
                    return;
                } else if ("CODE_default_notification".equals(ringType)) {
                    // If the notification sound cannot be set, the default alarm sound is tried
                    // instead; an error from that fallback is wrapped by the outer catch.
                    try {
                        Uri file = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        mediaPlayer.setDataSource(context, file);
                    } catch (Exception ignored) {
                        Uri file = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

                        mediaPlayer.setDataSource(context, file);
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new MediaPlayerCreationException(e);
            }

            // any other text is used as the data source path
            try {
                // Reached only when the path is none of the three codes; the string is passed to
                // the player as is.
                mediaPlayer.setDataSource(ringType);
            } catch (IOException ex) {
                // An IOException keeps its type, matching the throws clause, while any other
                // exception is wrapped.
                throw ex;
            } catch (Exception e) {
                e.printStackTrace();
                throw new MediaPlayerCreationException(e);
            }
        }
    }
}
