package app.future;

import java.util.Objects;

import ub.a_2;

/**
 * Future that can be completed directly via the {@link #trySetValue(Object)},
 * {@link #trySetException(Throwable)}, or {@link #trySetFuture(a_2)} methods.
 */
public final class SettableFuture<V> extends TtsEngine<V> {


    /**
     * Sets the value of this future. This method will return {@code true} if
     * the value was set successfully, or {@code false} if the future has already been set or
     * cancelled.
     *
     * @param value the value to set
     * @return true if the value was successfully set.
     */

    public final boolean trySetValue( V value) {
        // A null result is stored as NULL_VALUE so that a null state keeps meaning "not yet set".
        Object valueToSet = value == null ? NULL_VALUE : value;
        // Only the first setter wins this swap from null. Later calls, and calls after a cancel,
        // return false and change nothing.
        if (stateUpdater.compareAndSet(this, null, valueToSet)) {
            complete(this);
            return true;
        }
        return false;
    }

    /**
     * Sets the failure of this future. This method will return {@code true} if the exception
     * was set successfully, or {@code false} if the future has already been set or cancelled.
     *
     * @param throwable the exception to set
     * @return true if the exception was successfully set.
     */

    public final boolean trySetException( Throwable throwable) {
        // A null throwable throws NullPointerException before any state is touched.
        Object valueToSet = new Failure(Objects.requireNonNull(throwable));
        if (stateUpdater.compareAndSet(this, null, valueToSet)) {
            complete(this);
            return true;
        }
        return false;
    }

    /**
     * Sets the future (ie. the result will be given by the given future). Returns {@code true}
     * if the future was successfully set, or {@code false} if the future has already been set
     * or cancelled.
     */

    public final boolean trySetFuture( a_2<? extends V> future) {
        // Throws NullPointerException on a null input before the state is read.
        future.getClass();
        Object localValue = value;
        if (localValue == null) {
            // An input that is already done is copied straight in, with no listener.
            if (future.isDone()) {
                Object done = getDoneValue(future);
                if (!stateUpdater.compareAndSet(this, null, done)) {
                    return false;
                }
                complete(this);
                return true;
            }
            SetFuture<V> valueToSet = new SetFuture<V>(this, future);
            if (stateUpdater.compareAndSet(this, null, valueToSet)) {
                // the listener is responsible for completing this future
                try {
                    // With DirectExecutor the listener runs on whichever thread completes the
                    // input future.
                    future.a(valueToSet, DirectExecutor.INSTANCE);
                }
                catch (Throwable t) {
                    // adding the listener failed, so record the failure instead
                    Failure failure;
                    try {
                        failure = new Failure(t);
                    }
                    catch (Throwable oomMostLikely) {
                        failure = Failure.FALLBACK_INSTANCE;
                    }
                    // This only replaces our own SetFuture. If the state has already moved on, the
                    // failure is dropped. The call still returns true because this call did set
                    // the state.
                    stateUpdater.compareAndSet(this, valueToSet, failure);
                }
                return true;
            }
            // We lost the race, so read the state again to see whether it was a cancellation.
            localValue = value;
        }
        if (localValue instanceof Cancellation) {
            // we set the value *after* we received cancellation, so
            // cancel the input future
            future.cancel(((Cancellation) localValue).mayInterruptIfRunning);
        }
        return false;
    }

}
