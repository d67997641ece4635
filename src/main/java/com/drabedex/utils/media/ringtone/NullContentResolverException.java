package com.drabedex.utils.media.ringtone;

/**
 * Thrown when the context hands out no content resolver to look a sound file up with.
 */
public final class NullContentResolverException extends Exception {
}
