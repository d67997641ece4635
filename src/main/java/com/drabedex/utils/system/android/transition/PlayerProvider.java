/*
 * Exposes a MediaPlayer to callers through a single getter method.
 */
package com.drabedex.utils.system.android.transition;

import android.media.MediaPlayer;

public interface PlayerProvider {
    MediaPlayer getMediaPlayer();
}
