/*
 * Concatenates three strings in argument order, e.g. ("a", "b", "c") gives "abc".
 */
package android.support.v4.media;

public final class k_2 {
    public static String a(String str, String str2, String str3) {
        return str + str2 + str3;
    }
}
