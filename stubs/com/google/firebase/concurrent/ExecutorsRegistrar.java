// Stand-in for Firebase's executor registrar (firebase-common, not on Maven Central): its lazily
// made background executor, handed out by the component factory merged into android.support.v4.media.b_2.
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorsRegistrar {
    public static final Lazy a = new Lazy();

    public static final class Lazy {
        private ScheduledExecutorService executor;

        public synchronized ScheduledExecutorService get() {
            if (executor == null) {
                executor = Executors.newSingleThreadScheduledExecutor();
            }
            return executor;
        }
    }
}
