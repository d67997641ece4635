/*
 * Fans out calls on a generated proxy of interface T to every registered listener. Each call on
 * proxy reaches BroadcastHandler, which copies the listener set while holding its lock and then
 * invokes the same method with the same arguments on each non-null listener. Listener return
 * values are discarded and the handler returns null.
 */
package com.drabedex.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class Broadcaster<T> {
    /**
     * Proxy that broadcasts all the calls to {@link #listeners}
     */
    public final  T                                 proxy;
    /**
     * Registered listeners
     */
    public final  HashSet<T>                        listeners = new HashSet<>();
    boolean oneShot   = false;
    private Class<T> type;

    public Broadcaster(Class<T> type) {
        this.type = type;
        proxy = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new BroadcastHandler());
    }

    private final class BroadcastHandler implements InvocationHandler {
        @Override
        public final Object invoke(Object proxy, Method method, Object[] args)
                throws IllegalAccessException, InvocationTargetException {
            final List<T> localListenerRef;
            if (method == null)
                return null;
            synchronized (listeners) {
                // Iterating a copy keeps a listener that changes the set during its callback from
                // disturbing this loop.
                localListenerRef = new ArrayList<>(listeners);
            }

            if (!localListenerRef.isEmpty()) {
                for (T listener : localListenerRef) {
                    if (listener != null) {
                        method.invoke(listener, args);
                        // With oneShot set, each listener is removed after its first delivered
                        // call.
                        if (oneShot)
                            listeners.remove(listener);
                    }
                }
            }
            return null;
        }
    }
}
