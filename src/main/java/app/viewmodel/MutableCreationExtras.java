package app.viewmodel;

/**
 * Default mutable implementation of {@link CreationExtras}.
 */
public final class MutableCreationExtras extends CreationExtras {

    public MutableCreationExtras() {
        // Starts from the empty extras, so the map begins with no entries.
        this(Empty.INSTANCE);
    }

    /**
     * Create {@link CreationExtras} with initial values copied from another
     * {@code CreationExtras} object.
     *
     * @param initialExtras {@code CreationExtras} copy initial values from
     */
    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        // Copies the given object's current entries into this object's map.
        map.putAll(initialExtras.map);
    }

}
