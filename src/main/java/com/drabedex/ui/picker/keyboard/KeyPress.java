/*
 * Wraps the view id of a pressed on-screen key and turns it into the digit it stands for. A static
 * table maps the ten digit key ids to 0 through 9. keyBack and keyNext have ids but no table
 * entry, so getDigit returns null for them, which lets a caller tell control keys from digits.
 */
package com.drabedex.ui.picker.keyboard;

import android.util.SparseIntArray;

import com.drabedex.view.R;

public final class KeyPress
{
    public static final int key0       = R.id.key_0;
    public static final int key1       = R.id.key_1;
    public static final int key2       = R.id.key_2;
    public static final int key3       = R.id.key_3;
    public static final int key4       = R.id.key_4;
    public static final int key5       = R.id.key_5;
    public static final int key6       = R.id.key_6;
    public static final int key7       = R.id.key_7;
    public static final int key8       = R.id.key_8;
    public static final int key9       = R.id.key_9;
    public static final int keyBack    = R.id.key_back;
    public static final int keyNext    = R.id.key_next;

    /**
     * Filled once in the static block below and shared by every instance; only the ten digit keys
     * are entered.
     */
    private static SparseIntArray keyIndexes = new SparseIntArray();
    static
    {
        keyIndexes.put(key0, 0);
        keyIndexes.put(key1, 1);
        keyIndexes.put(key2, 2);
        keyIndexes.put(key3, 3);
        keyIndexes.put(key4, 4);
        keyIndexes.put(key5, 5);
        keyIndexes.put(key6, 6);
        keyIndexes.put(key7, 7);
        keyIndexes.put(key8, 8);
        keyIndexes.put(key9, 9);
    }
    int keyId;

    public KeyPress(int keyId)
    {
        this.keyId = keyId;
    }

    public final String getDigit()
    {
        // indexOfKey is checked first because SparseIntArray.get returns 0 for a missing key,
        // which would make back or next read as digit 0.
        if (keyIndexes.indexOfKey(keyId) >= 0)
            return String.valueOf(keyIndexes.get(keyId));
        else
            return null;
    }
}
