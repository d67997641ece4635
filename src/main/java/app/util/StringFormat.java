package app.util;

public final class StringFormat {
    /**
     * Joins two values as text, e.g. "Missing key: " and "h" give "Missing key: h".
     */
    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
