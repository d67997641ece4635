/*
 * Contract for objects that expose an Android MediaPlayer.
 */
package app.media2;

import android.media.MediaPlayer;

public interface PlayerHolder
{
  MediaPlayer getPlayer();
}
