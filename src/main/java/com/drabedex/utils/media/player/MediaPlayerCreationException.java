/*
 * Checked exception that either wraps a cause exception or carries a plain message.
 */
package com.drabedex.utils.media.player;

public class MediaPlayerCreationException extends Exception {

    public MediaPlayerCreationException(Exception ex) {
        super(ex);
    }

    public MediaPlayerCreationException(String message) {
        super(message);
    }
}
