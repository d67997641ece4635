/*
 * Start and stop callbacks for components that follow a start/stop cycle.
 */
package com.drabedex.utils.lifecycle;

public interface Lifecycle {
    void onStart2();

    void onStop2();
}
