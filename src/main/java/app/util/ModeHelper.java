package app.util;

/**
 * Codes of the int-coded enums: an enum of n constants has the codes 1..n in declaration order, so
 * a stored list index maps to its code (weight: 1 kg, 2 lb, 3 oz, 4 st; length: 1 cm, 2 inch).
 */
public final class ModeHelper {
    public static int[] getValues(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++)
            values[i] = i + 1;
        return values;
    }
}
