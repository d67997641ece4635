package com.google.android.youtube.player.internal;

/**
 * Stand-in for the YouTube Android Player API's unchecked wrapper of a failed service call.
 */
public final class q_2 extends IllegalStateException {
    public q_2(Throwable cause) {
        super(cause);
    }
}
