package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player (YouTubePlayer, not on Maven Central; the YouTube service it
 * drives is not on this machine): the player type and its listener types.
 */
public interface YouTubePlayer {
    /** The player's initialization listener. */
    interface OnInitializedListener {
        void onInitializationSuccess(playerapi.PlayerWrapper player, boolean wasRestored);

        void onInitializationFailure(playererror.PlayerErrorReason reason);
    }

    /** The player's playback event listener. */
    interface PlaybackEventListener {
    }
}
