/*
 * Subtype of MediaFileException for missing storage permission; both constructors give the same
 * message, and one also keeps the cause.
 */
package com.drabedex.utils.media;

public class MediaFilePermissionException extends MediaFileException {
    public MediaFilePermissionException() {
        super("Missing storage permission");

    }

    public MediaFilePermissionException(SecurityException e) {
        super(e);
    }
}
