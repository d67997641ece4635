package playerapi;

/**
 * Stand-in for the YouTube Android Player API's adapter that hands the remote player's playback events to a
 * playback event listener.
 */
public final class PlayerListenerAdapter {
    public final com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener listener;

    public PlayerListenerAdapter(com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener listener) {
        this.listener = listener;
    }
}
