/*
 * Protected static prefix and default key strings shared with subclasses.
 */
package com.drabedex.dialog;

public abstract class DialogKeys {
    protected static String keyPrefix = "cxl";
    protected static String defaultKey = "a";
}
