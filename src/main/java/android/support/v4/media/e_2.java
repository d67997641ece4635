/*
 * Holds string helpers; b_2.a extends the builder from b into an error message.
 */
package android.support.v4.media;

public final class e_2 {
    public static String a(String string, int i, String string2) {
        return string + i + string2;
    }

    public static StringBuilder b(String string) {
        return new StringBuilder().append(string);
    }
}
