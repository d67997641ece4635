/*
 * Lets a component report whether it is ready and be reset.
 */
package com.drabedex.utils.lifecycle;

public interface Resettable {
    boolean isReady();

    void reset();
}
