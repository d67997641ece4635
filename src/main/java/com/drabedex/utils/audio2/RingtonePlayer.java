package com.drabedex.utils.audio2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.drabedex.utils.audio.PlayerSettings;

import java.io.IOException;

public final class RingtonePlayer {

    MediaPlayer player;
    Context     context;

    public RingtonePlayer( MediaPlayer player, Context context ) {
        // A null player is replaced by a new MediaPlayer.
        this.player   = ( player == null ) ? new MediaPlayer() : player;
        // Keeps the application context rather than the one passed in.
        this.context  = context.getApplicationContext();
    }

    /**
     * If the ringtone path is defined, load the ringtone from that path
     * (or the system default ringtone for the default codes),
     * otherwise load the ringtone from resources
     *
     * @param settings The player settings
     * @throws PlayerException
     * @throws IOException
     */
    final void setSource( PlayerSettings settings ) throws PlayerException, IOException {
       // The value from StreamType.getPriority is what setAudioStreamType receives.
       int streamPriority = StreamType.getPriority( StreamType.fromIndex( settings.streamType ) );

       // A non-empty song path takes precedence over songResId.
       if ( !TextUtils.isEmpty( settings.songPath ) ) {
           setMediaFile( settings.songPath, streamPriority );
       } else {
           // Resource id 0 is never valid, so no source is available.
           if( settings.songResId == 0 )
               throw new PlayerException( "Empty ringtone path or resId" );

            setRawResource( settings.songResId, streamPriority );
        }
    }

    /**
     * load the media from the file denoted by path
     *
     * @param path media file path
     * @param priorization audio stream type
     * @throws PlayerException
     * @throws IOException
     */
    private void setMediaFile( String path, int priorization ) throws PlayerException, IOException {
       try {
           // Here the stream type is set before the data source, and failures are wrapped.
           player.setAudioStreamType( priorization );
       }
       catch ( final Exception ex ) {
           ex.printStackTrace();
           throw new PlayerException( ex );
       }

       // Only these exact codes select the system default alarm sound.
       if ( "CODE_default".equals( path ) || "CODE_default_alarm".equals( path ) ) {
          Uri defaultSystemUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_ALARM );
          try {
             player.setDataSource( context, defaultSystemUri );
             return;
          }
          catch ( final Exception ex ) {
             ex.printStackTrace();
             throw new PlayerException( ex );
          }
       }

       if ( "CODE_default_notification".equals( path ) ) {
          Uri defaultSystemUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );
          try {
             player.setDataSource( context, defaultSystemUri );
             return;
          }
          catch ( final Exception ex ) {
             ex.printStackTrace();
             throw new PlayerException( ex );
          }
       }

       // Any other path goes straight to the player; IOException passes through unwrapped, other
       // errors are wrapped.
       try {
          player.setDataSource( path );
       }
       catch ( final IOException ex ) {
          throw ex;
       }
       catch ( final Exception ex ) {
          ex.printStackTrace();
          throw new PlayerException( ex );
       }
    }

    /**
     * load the media from the resources
     *
     * @param resId    resourceId
     * @param priorization audio stream type
     * @throws PlayerException
     */
    private void setRawResource( int resId, int priorization ) throws PlayerException {
        AssetFileDescriptor afd = context.getResources().openRawResourceFd( resId );
        // With a null descriptor nothing is loaded and no exception is thrown.
        if ( afd != null ) {
            try {
                player.setDataSource( afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
            }
            catch ( final Exception ex ) {
                ex.printStackTrace();
                throw new PlayerException( ex );
            }
            finally {
                // Closed whether or not setDataSource failed; close errors are only printed.
                try {
                    afd.close();
                }
                catch ( final IOException ex ) {
                    ex.printStackTrace();
                }
            }

            // Set after the data source here, and exceptions from this call are not wrapped.
            player.setAudioStreamType( priorization );
        }
    }

    /**
     * Prepare the media player synchronously.
     *
     * @param mediaPlayer media player to prepare
     * @throws PlayerException
     * @throws IOException
     */
    static void prepare( MediaPlayer mediaPlayer ) throws PlayerException, IOException {
        // Only IllegalStateException is wrapped; IOException from prepare() propagates unchanged.
        try {
           mediaPlayer.prepare();
        }
        catch ( final IllegalStateException ex ) {
           throw new PlayerException( ex );
        }
    }
}
