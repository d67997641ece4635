package com.google.android.youtube.player.internal;

/**
 * Stand-in for the YouTube Android Player API's unchecked wrapper of a failed service call.
 */
public final class ServiceCallException extends IllegalStateException {
    public ServiceCallException(Throwable cause) {
        super(cause);
    }
}
