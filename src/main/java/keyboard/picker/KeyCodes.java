/*
 * Holds one key code and, statically, the back and next key ids plus a map from each digit key id
 * to its digit, 0 to 9.
 */
package keyboard.picker;

import android.util.SparseIntArray;

import app.dialog2.KeyIds;

public final class KeyCodes
{
    public int code;
    public static final int NEXT_KEY;
    /**
     * get on an id not in the map returns SparseIntArray's default of 0, the same value as key_0,
     * unless a different default is passed.
     */
    public static SparseIntArray KEY_INDEX_MAP;
    public static final int BACK_KEY;
    
    static {
        int key0 = KeyIds.key_0;
        int key1 = KeyIds.key_1;
        int key2 = KeyIds.key_2;
        int key3 = KeyIds.key_3;
        int key4 = KeyIds.key_4;
        int key5 = KeyIds.key_5;
        int key6 = KeyIds.key_6;
        int key7 = KeyIds.key_7;
        int key8 = KeyIds.key_8;
        int key9 = KeyIds.key_9;
        BACK_KEY = KeyIds.key_back;
        NEXT_KEY = KeyIds.key_next;
        // Maps each digit key id to the digit it types
        (KeyCodes.KEY_INDEX_MAP = new SparseIntArray()).put(key0, 0);
        KeyCodes.KEY_INDEX_MAP.put(key1, 1);
        KeyCodes.KEY_INDEX_MAP.put(key2, 2);
        KeyCodes.KEY_INDEX_MAP.put(key3, 3);
        KeyCodes.KEY_INDEX_MAP.put(key4, 4);
        KeyCodes.KEY_INDEX_MAP.put(key5, 5);
        KeyCodes.KEY_INDEX_MAP.put(key6, 6);
        KeyCodes.KEY_INDEX_MAP.put(key7, 7);
        KeyCodes.KEY_INDEX_MAP.put(key8, 8);
        KeyCodes.KEY_INDEX_MAP.put(key9, 9);
    }
    
    public KeyCodes(final int code) {
        this.code = code;
    }
}
