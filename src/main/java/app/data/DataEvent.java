package app.data;

import android.text.TextUtils;

/**
 * A result that the service's DataConnector reports to the bound client, such as the outcome of a
 * history sync.
 */
public final class DataEvent
{
    public FitResultType type;
    public String message;
    public int code;
    /**
     * Used for Google API connection errors. The message may be null, as for a cancelled
     * resolution.
     */
    public static DataEvent error(String message, int code)
    {
        DataEvent result = new DataEvent();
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
