/*
 * Checked exception for media file failures; the SecurityException constructor keeps the cause and
 * reports it as missing storage permission.
 */
package com.drabedex.utils.media;

public class MediaFileException extends Exception {
    public MediaFileException() {
        super("Couldn't read file path");
    }

    public MediaFileException(String message) {
        super(message);
    }

    public MediaFileException(SecurityException e) {
        super("Missing storage permission",e);
    }
}
