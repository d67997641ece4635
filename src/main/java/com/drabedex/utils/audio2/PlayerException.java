package com.drabedex.utils.audio2;

/**
 * Throwable Exception class for MediaPlayer errors.
 */
public final class PlayerException extends Exception {

    /**
     * Wraps the cause so callers handle one checked exception type.
     */
    public PlayerException( Throwable throwable ) { super( throwable ); }

    public PlayerException( String detailMessage ) { super( detailMessage ); }
}
