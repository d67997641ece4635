package app.util2;

/**
 * Maps int keys to values, keeping the keys sorted in a primitive array.
 * Lookups use a binary search, so it is meant for small maps.
 *
 * @param <E> The type of values stored in the map.
 */
public final class SparseArrayMap<E> implements Cloneable {
    /**
     * Marker value: get treats a slot holding it as absent, and insertAt reuses such a slot for a
     * new key without shifting anything.
     */
    public static final Object DELETED = new Object();
    public int[] keys;
    public Object[] values;
    /**
     * Only the first size slots of keys and values are in use, and the keys there stay strictly
     * ascending.
     */
    public int size;


    {
        // at least 40 bytes of 4-byte entries, rounded up to an allocation-friendly size
        int byteSize = 40;
        // Picks the first (1 << i) - 12 that holds 40 bytes. 16 - 12 and 32 - 12 are too small and
        // 64 - 12 = 52 fits, so the initial capacity is 13.
        for (int i = 4; i < 32; i++) {
            if (byteSize <= (1 << i) - 12) {
                byteSize = (1 << i) - 12;
                break;
            }
        }

        int initialCapacity = byteSize / 4;
        keys = new int[initialCapacity];
        values = new Object[initialCapacity];
    }

    /**
     * Appends the mapping when the key is greater than every key present,
     * otherwise inserts it at its sorted position.
     */
    public final void put(int key, E value) {
        // An empty map, or a key above the last one, can go straight at the end. Anything else
        // needs the sorted insert.
        if (0 == size || key > keys[size - 1]) {
            if (size >= keys.length) {
                // Grows to the next (1 << i) - 12 byte size. From 13 entries, 14 * 4 = 56 rounds
                // up to 128 - 12 = 116 bytes, which is 29 slots.
                int byteSize = (size + 1) * 4;
                for (int i = 4; i < 32; i++) {
                    if (byteSize <= (1 << i) - 12) {
                        byteSize = (1 << i) - 12;
                        break;
                    }
                }

                int newLength = byteSize / 4;

                int[] newKeys = new int[newLength];
                Object[] newValues = new Object[newLength];
                System.arraycopy(keys, 0, newKeys, 0, keys.length);
                System.arraycopy(values, 0, newValues, 0, values.length);
                keys = newKeys;
                values = newValues;
            }
            keys[size] = key;
            values[size] = value;
            size++;
        } else {
            insertAt(key, value);
        }
    }

    @Override
    public final SparseArrayMap<E> clone() {
        SparseArrayMap<E> clone = null;
        try {
            clone = (SparseArrayMap<E>) super.clone();
            // The arrays are copied so that put on either map leaves the other unchanged. The
            // values themselves are shared.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError(cnse);
        }
        return clone;
    }

    /**
     * Returns the value mapped to the key, or valueIfNone if there is none.
     */
    public final Object get(int key, Integer valueIfNone) {
        // A negative result is read as the complement of the insertion position, the same way
        // insertAt reads it.
        final int i = LocaleTag.binarySearch(size, key, keys);
        if (i >= 0) {
            if (values[i] != DELETED) {
                return values[i];
            }
        }
        return valueIfNone;
    }

    /**
     * Replaces the value of an existing key, or inserts the mapping at its sorted position.
     */
    public final void insertAt(int key, E value) {
        final int i = LocaleTag.binarySearch(size, key, keys);
        if (i >= 0) {
            values[i] = value;
        } else {
            // pos is the index of the first key greater than key.
            int pos = ~i;

            // Reusing a deleted slot at pos keeps the order, because the key before pos is smaller
            // and the one at pos was larger.
            if (pos < size && values[pos] == DELETED) {
                keys[pos] = key;
                values[pos] = value;
                return;
            }

            if (size >= keys.length) {

                int byteSize = (size + 1) * 4;

                for (int ii = 4; ii < 32; ii++) {
                    if (byteSize <= (1 << ii) - 12) {
                        byteSize = (1 << ii) - 12;
                        break;
                    }
                }

                int newLength = byteSize / 4;

                int[] newKeys = new int[newLength];
                Object[] newValues = new Object[newLength];

                System.arraycopy(keys, 0, newKeys, 0, keys.length);
                System.arraycopy(values, 0, newValues, 0, values.length);

                keys = newKeys;
                values = newValues;
            }

            // Shifts the tail right by one to open pos. When pos equals size, nothing moves.
            int n = size - pos;
            if (n != 0) {
                System.arraycopy(keys, pos, keys, pos + 1, n);
                System.arraycopy(values, pos, values, pos + 1, size - pos);
            }

            keys[pos] = key;
            values[pos] = value;
            size++;
        }
    }

    @Override
    public final String toString() {
        if (size <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keys[i];
            buffer.append(key);
            buffer.append('=');
            Object value = values[i];
            // A self-reference prints a placeholder, so append does not recurse back into this
            // toString.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');

        return buffer.toString();
    }
}
