/*
 * A checked exception with no message or cause, told apart only by its type.
 */
package com.drabedex.utils.appversion;

public final class NoLatestVersionAvailableException extends Exception
{
    public NoLatestVersionAvailableException()
    {
        super();
    }
}
