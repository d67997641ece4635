/*
 * Creates app components named in manifest metadata, each once and after its dependencies. One
 * instance per process, built lazily under a lock, holds the application context, the discovered
 * classes and a map from each class to its created result. discoverAndInitialize keeps the
 * metadata keys whose value equals the startup marker string and that name ComponentInitializer
 * classes, then runs doInitialize on each. doInitialize recurses into dependencies first and
 * caches each result, so repeat calls return the same object.
 */
package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import tracing.TraceHelper;

public final class AppInitializer {
    public static final Object lock = new Object();
    /**
     * volatile lets the unlocked first check see a fully built instance.
     */
    public static volatile AppInitializer sInstance;
    public final Context appContext;
    public final HashSet discoveredClasses;
    public final HashMap initializedComponents;

    public AppInitializer(Context context) {
        // Keeping the application context avoids holding the caller's activity.
        this.appContext = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String string = this.appContext.getString(StartupResourceIds.androidx_startup);
        if (bundle != null) {
            try {
                // Holds classes still being created. One set serves the whole run, so cycles
                // across components are seen.
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        Class cls = Class.forName(str);
                        if (ComponentInitializer.class.isAssignableFrom(cls)) {
                            this.discoveredClasses.add(cls);
                        }
                    }
                }
                Iterator it = this.discoveredClasses.iterator();
                while (it.hasNext()) {
                    doInitialize((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object doInitialize(Class cls, HashSet hashSet) {
        boolean traceEnabled = TraceHelper.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            // With A depending on B and B depending on A, both A and B enter the set, and B's
            // request for A then finds A there.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            if (!this.initializedComponents.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Each initializer needs a no-argument constructor.
                    ComponentInitializer initializer = (ComponentInitializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            if (!this.initializedComponents.containsKey(dependency)) {
                                doInitialize(dependency, hashSet);
                            }
                        }
                    }
                    Object result = initializer.create(this.appContext);
                    // A class leaves the in-progress set only after its create succeeds.
                    hashSet.remove(cls);
                    this.initializedComponents.put(cls, result);
                    return result;
                } catch (Throwable throwable) {
                    // Any failure inside, including a cycle found by a nested call, surfaces as a
                    // StartupException.
                    throw new StartupException(throwable);
                }
            }
            return this.initializedComponents.get(cls);
        } finally {
            Trace.endSection();
        }
    }
}
