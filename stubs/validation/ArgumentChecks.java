package validation;

import android.text.TextUtils;

/**
 * Stand-in for the YouTube Android Player API's argument check.
 */
public final class ArgumentChecks {
    public static String requireNotEmpty(String message, String value) {
        if (TextUtils.isEmpty(value))
            throw new IllegalArgumentException(message);
        return value;
    }
}
