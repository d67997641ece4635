/*
 * Immutable value that wraps a required encoding name. Equality and the hash code depend only on
 * that name.
 */
package app.event;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (null == name) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public final String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        Encoding that = (Encoding) o;
        return (this.name.equals(that.name));
    }

    @Override
    public final int hashCode() {
        // The hash uses the same multiply-then-xor pattern as Event, here with one field.
        int h = 1;
        h *= 1000003;
        h ^= name.hashCode();
        return h;
    }
}
