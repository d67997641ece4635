package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player (YouTubePlayer, not on Maven Central; the YouTube service it
 * drives is not on this machine): the player type and its listener types, under the names the build gave them.
 */
public interface b_2 {
    /** The player's initialization listener: d = initialized, N = failed with a reason. */
    interface a_2 {
        void d(playerapi.PlayerWrapper player, boolean wasRestored);

        void N(playererror.PlayerErrorReason reason);
    }

    /** The player's playback event listener. */
    interface b_3 {
    }
}
