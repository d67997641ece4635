package com.drabedex.a6w.fit;

import android.text.TextUtils;

public final class FitResult
{
    public FitResultType type;
    public String message;
    public int code;
    /**
     * Used for Google API connection errors. The message may be null, as for a cancelled
     * resolution.
     */
    public static FitResult error(String message, int code)
    {
        FitResult result = new FitResult();
        result.type = FitResultType.ERROR_GOOGLE_API;
        result.message = message;
        result.code = code;
        return result;
    }

    /**
     * A null message and an empty message both count as absent.
     */
    public final boolean hasMessage()
    {
        return !TextUtils.isEmpty(message);
    }

    public enum FitResultType
    {
        SUCCESS,
        ERROR_DATA,
        ERROR_GOOGLE_API
    }
}
