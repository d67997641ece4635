/*
 * Immutable event that holds a required payload, a priority and a code. It counts as equal to any
 * EventBase whose code, payload and priority all match.
 */
package app.event;

public final class Event<T> extends EventBase<T> {
    public final T payload;
    public final Priority priority;

    public Event(Object payload, Priority priority) {
        if (null == payload) {
            throw new NullPointerException("Null payload");
        }
        // The cast is unchecked. A payload of the wrong type only fails later, where it is read as
        // T.
        this.payload = (T) payload;
        // Priority is not checked for null, but equals and hashCode dereference it. It must be
        // non-null for those calls to work.
        this.priority = priority;
    }

    @Override
    public final Integer code() {
        return this.code;
    }

    @Override
    public final T payload() {
        return payload;
    }

    @Override
    public final Priority priority() {
        return priority;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Event{code=").append(code)
                .append(", payload=").append(payload)
                .append(", priority=").append(priority)
                .append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventBase) {
            EventBase<?> that = (EventBase<?>) obj;
            // A null code matches only another null code. The payload and priority are compared
            // with their own equals.
            return ((this.code == null)
                    ? (that.code() == null) : this.code.equals(that.code()))
                    && (this.payload.equals(that.payload()))
                    && (this.priority.equals(that.priority()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by multiplying by 1000003 and then xoring in its hash. A null
        // code adds 0.
        int h = 1;
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= payload.hashCode();
        h *= 1000003;
        h ^= priority.hashCode();
        return h;
    }

    /**
     * The field is final and initialized to null, so code() always returns null for every Event.
     */
    public final Integer code = null;
}
