/*
 * Holds the process-wide index of the screen last shown as a static value starting at 27;
 * setCurrentIndex moves the old value into previousIndex, and isHomeIndex reports whether index 19
 * is current.
 */
package com.drabedex.a6w.fragment.navigation;

import com.drabedex.a6w.config.AppConfig;

public final class FragmentIndex {
    private static int currentIndex = 27;
    private static int previousIndex = 27;
    private static final String indexKey = AppConfig.prefix + "_FragmentIndex";

    public static int getCurrentIndex() {
        return currentIndex;
    }

    public static void setCurrentIndex(int index) {
        Object[] objArr = new Object[2];
        objArr[0] = "setCurrentIndex: ";
        objArr[1] = index;
        previousIndex = currentIndex;
        currentIndex = index;
    }

    public static boolean isHomeIndex() {
        return currentIndex == 19;
    }
}
