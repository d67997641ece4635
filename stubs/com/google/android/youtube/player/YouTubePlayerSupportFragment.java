package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

import playererror.PlayerErrorReason;

/**
 * Stand-in for the YouTube Android Player API's player fragment (YouTubePlayerSupportFragment). No YouTube service
 * can be bound here, so initialization fails at once with the reason a missing service gives.
 */
public class YouTubePlayerSupportFragment extends Fragment {
    public String developerKey;
    public YouTubePlayer.OnInitializedListener initializedListener;

    public final void initialize() {
        if (initializedListener != null)
            initializedListener.onInitializationFailure(PlayerErrorReason.PlayerErrorReason_Unknown);
    }
}
