/*
 * Marker interface typed by a number type and, recursively, by its own unit type.
 */
package com.drabedex.units;

public interface Unit<V extends Number, Q extends Unit<V, Q>> {
}
