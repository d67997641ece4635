package app.codec;

import java.util.Arrays;

/**
 * The character table of the app's string decryptor. It is left blank on purpose: the strings the
 * app hides are not decoded in this build, so every character is skipped (-1).
 */
public final class Base64Table
{
    public static final int[] decodeTable = new int[256];

    static
    {
        Arrays.fill(decodeTable, -1);
    }
}
