package com.drabedex.android.app;

import com.drabedex.android.callbacks.Checkable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Управляет состояниями фрагментов. После создания фрагмента, показа на экране,
 * сворачивания экрана и закрытия фрагмента и рассылает уведомления об этом.
 */
public final class LifecycleManager implements Checkable
{
    /**
     * All access goes through this set's monitor. As a HashSet it keeps one entry per equal
     * listener, and notification order is unspecified.
     */
    public final HashSet<StateListener> listeners = new HashSet<>();
    public State                        state     = State.NONE;

    public final void addListener(StateListener stateListener)
    {
        synchronized(listeners)
        {
            listeners.add(stateListener);
        }
    }

    public final void onResume()
    {
        state = State.RESUMED;
        notifyListeners();
    }

    public final void onPause()
    {
        state = State.PAUSED;
        notifyListeners();
    }

    public final void onCreate()
    {
        state = State.CREATED;
        notifyListeners();
    }

    public final void onDestroy()
    {
        state = State.DESTROYED;
        // Listeners hear DESTROYED before the set is emptied. Listeners added later get only
        // states set after they were added.
        notifyListeners();
        synchronized(listeners)
        {
            listeners.clear();
        }
    }

    /**
     * Класс состояния. Обновляется вместе с уведомлением через {@link StateListener}.
     */
    public enum State
    {
        /**
         * Начальное состояние.
         */
        NONE,
        /**
         * Созданный фрагмент.
         */
        CREATED,
        /**
         * Свёрнутый фрагмент.
         */
        PAUSED,
        /**
         * Развёрнутый фрагмент.
         */
        RESUMED,
        /**
         * Уничтоженный фрагмент.
         */
        DESTROYED;

        public final boolean isResumed()
        {
            return this == RESUMED;
        }

        public final boolean isPaused()
        {
            return this == PAUSED;
        }

        public final boolean isDestroyed()
        {
            return this == DESTROYED;
        }
    }

    private void notifyListeners()
    {
        // Notifying from a copy lets a callback add listeners without a
        // ConcurrentModificationException, and no callback runs while the lock is held.
        List<StateListener> listenersCopy = copyListeners();
        for(StateListener listener : listenersCopy)
        {
            listener.onStateChanged(state);
        }
    }

    private List<StateListener> copyListeners()
    {
        synchronized(listeners)
        {
            return new ArrayList<>(listeners);
        }
    }

    /**
     * Метод из {@link Checkable}.
     * Возвращает true, если текущее состояние {@link #state} - {@link State#RESUMED}.
     */
    @Override
    public final boolean isEnabled()
    {
        // Only RESUMED counts as enabled. CREATED, PAUSED and NONE do not.
        return state.isResumed();
    }
}
