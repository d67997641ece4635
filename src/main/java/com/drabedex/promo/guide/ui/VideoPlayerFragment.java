/*
 * Gives e a concrete, memberless subclass that GuideVideoDetailsFragment places as its player
 * child fragment.
 */
package com.drabedex.promo.guide.ui;

import com.google.android.youtube.player.e;

public final class VideoPlayerFragment extends e {

}
