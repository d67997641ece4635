package com.drabedex.a6w.fit;

public interface FitResultListener
{
    /**
     * Receives every sync or connection result, possibly on FitClient's executor thread.
     */
    void onResult(FitResult fitResult);
}
