package com.drabedex.android.app;

/**
 * Told of every state a LifecycleRegistry enters.
 */
public interface LifecycleObserver {
    void onLifecycleStateChanged(LifecycleRegistry.LifecycleState state);
}
