/*
 * Plain subclass of the support YouTube player fragment, hosted by GuideDetailsFragment.
 */
package app.guides2;

public class PlayerFragment extends com.google.android.youtube.player.YouTubePlayerSupportFragment
{}
