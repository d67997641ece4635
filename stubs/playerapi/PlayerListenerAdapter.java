package playerapi;

/**
 * Stand-in for the YouTube Android Player API's adapter that hands the remote player's playback events to a
 * playback event listener.
 */
public final class PlayerListenerAdapter {
    public final com.google.android.youtube.player.b_2.b_3 listener;

    public PlayerListenerAdapter(com.google.android.youtube.player.b_2.b_3 listener) {
        this.listener = listener;
    }
}
