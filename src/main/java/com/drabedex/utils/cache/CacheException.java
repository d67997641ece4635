/*
 * Checked exception that wraps failures to load, parse or serialize cached objects.
 */
package com.drabedex.utils.cache;

public final class CacheException extends Exception
{
    public CacheException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
