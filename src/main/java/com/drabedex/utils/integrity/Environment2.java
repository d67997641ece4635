/*
 * Supplies the RootDetector an environment uses.
 */
package com.drabedex.utils.integrity;

public interface Environment2 {
    RootDetector getDetector();
}
