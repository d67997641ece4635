package com.drabedex.utils.update;

/**
 * Checked, so callers of loadSavedVersion must handle the case where nothing is saved.
 */
public final class NoSavedVersionException extends Exception
{
    public NoSavedVersionException()
    {
        super();
    }
}
