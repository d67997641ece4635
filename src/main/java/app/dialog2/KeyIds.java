/*
 * Re-exports the view ids of a keypad's keys (digits 0 to 9, plus back and next) from the app's R
 * class.
 */
package app.dialog2;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class KeyIds
{
    /**
     * The digit ids need not be consecutive integers. A pressed key's digit must therefore be
     * found by comparing ids, not by subtracting key_0.
     */
    public static final int key_0 = com.drabedex.a6w.R.id.key_0;
    public static final int key_1 = com.drabedex.a6w.R.id.key_1;
    public static final int key_2 = com.drabedex.a6w.R.id.key_2;
    public static final int key_3 = com.drabedex.a6w.R.id.key_3;
    public static final int key_4 = com.drabedex.a6w.R.id.key_4;
    public static final int key_5 = com.drabedex.a6w.R.id.key_5;
    public static final int key_6 = com.drabedex.a6w.R.id.key_6;
    public static final int key_7 = com.drabedex.a6w.R.id.key_7;
    public static final int key_8 = com.drabedex.a6w.R.id.key_8;
    public static final int key_9 = com.drabedex.a6w.R.id.key_9;
    public static final int key_back = com.drabedex.a6w.R.id.key_back;
    public static final int key_next = com.drabedex.a6w.R.id.key_next;
}
