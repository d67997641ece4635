/*
 * Marker interface with two type parameters and no methods.
 */
package app.event;

public interface Transformer<T, U> {}
