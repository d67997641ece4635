// Part of the AppLovin MAX stand-in: the error that every request gets, since no ad network is reachable here.
package com.applovin.mediation;

public final class NoFill implements MaxError {
    @Override
    public int getCode() {
        return NO_FILL;
    }

    @Override
    public String getMessage() {
        return "No fill";
    }

    @Override
    public String toString() {
        return "MaxError{code=" + NO_FILL + ", message=No fill}";
    }
}
