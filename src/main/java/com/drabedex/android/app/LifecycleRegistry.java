/*
 * Holds one lifecycle state and a set of observers. Only destroy changes state here; callers set
 * the public field and call notifyObservers, which copies the set under its lock and notifies
 * outside it, so observers may add others meanwhile. destroy notifies DESTROYED, then drops every
 * observer.
 */
package com.drabedex.android.app;

import java.util.ArrayList;
import java.util.HashSet;

import app.callback.LifecycleOwner;

public final class LifecycleRegistry implements LifecycleOwner {
    /**
     * A HashSet, so adding the same observer object twice keeps one and it is notified once per
     * call.
     */
    public final HashSet<LifecycleObserver> observers = new HashSet<>();
    public LifecycleState state = LifecycleState.NONE;

    public enum LifecycleState {
        NONE,
        CREATED,
        PAUSED,
        RESUMED,
        DESTROYED;

        public final boolean isResumed() {
            return this == RESUMED;
        }
    }

    public final void notifyObservers() {
        ArrayList arrayList;
        synchronized (this.observers) {
            arrayList = new ArrayList(observers);

        }
        for (LifecycleObserver observer : (ArrayList<LifecycleObserver>) arrayList) {
            observer.onLifecycleStateChanged(state);
        }
    }

    public final void destroy() {
        state = LifecycleState.DESTROYED;
        notifyObservers();
        synchronized (observers) {
            observers.clear();
        }
    }

    public final void addObserver(LifecycleObserver lifecycleObserver) {
        synchronized (observers) {
            observers.add(lifecycleObserver);
        }
    }

    public final boolean isResumed() {
        return state.isResumed();
    }
}
