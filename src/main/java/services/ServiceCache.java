package services;

import android.util.SparseArray;

/**
 * Strings cached by resource id; cleared when the main screen goes away.
 */
public final class ServiceCache {
    public SparseArray<String> strings;
}
