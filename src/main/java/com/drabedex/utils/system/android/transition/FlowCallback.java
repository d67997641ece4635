/*
 * Callback with two signals: proceed, or take the cancel2 path.
 */
package com.drabedex.utils.system.android.transition;

public interface FlowCallback {
    void proceed();

    void cancel2();
}
