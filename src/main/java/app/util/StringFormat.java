package app.util;

public final class StringFormat {
    /**
     * Joins a message and its value, e.g. "Missing key: " and "h" give "Missing key: h".
     */
    public static String concat(String message, Object value) {
        return message + value;
    }
}
