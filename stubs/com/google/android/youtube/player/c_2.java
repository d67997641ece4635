package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

import playererror.PlayerErrorReason;

/**
 * Stand-in for the YouTube Android Player API's player fragment (YouTubePlayerSupportFragment): e = developer key,
 * f = initialization listener, W() = initialize. No YouTube service can be bound here, so initialization fails at
 * once with the reason a missing service gives.
 */
public class c_2 extends Fragment {
    public String e;
    public b_2.a_2 f;

    public final void W() {
        if (f != null)
            f.N(PlayerErrorReason.PlayerErrorReason_Unknown);
    }
}
