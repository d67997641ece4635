/*
 * Starts a new StringBuilder holding two or three strings in argument order, ready for further
 * appends.
 */
package android.support.v4.media;

public final class f_2 {
    public static StringBuilder a(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static StringBuilder b(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }
}
