/*
 * The possible button outcomes of a dialog; NEUTRAL and CANCEL answer false to both checks.
 */
package com.drabedex.utils.system.android.fragment.dialog;

public enum  DialogButton	{
    POSITIVE,
    NEGATIVE,
    NEUTRAL,
    CANCEL;

    public final boolean isPositive() {
        return this==POSITIVE;
    }

    public final boolean isNegative() {
        return this==NEGATIVE;
    }
}
