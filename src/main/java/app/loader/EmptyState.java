/*
 * Stateless Serializable object exposed through one shared INSTANCE.
 */
package app.loader;

import java.io.Serializable;

public final class EmptyState implements Serializable {
    public static final EmptyState INSTANCE = new EmptyState();
}
