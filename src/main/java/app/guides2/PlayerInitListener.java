/*
 * Playback event listener bound to the details fragment; onInitializationSuccess wraps it in a
 * PlayerListenerAdapter.
 */
package app.guides2;

public final class PlayerInitListener implements com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener
{
  public final GuideDetailsFragment fragment;

  public PlayerInitListener(GuideDetailsFragment fragment) {
    this.fragment = fragment;
  }
}
