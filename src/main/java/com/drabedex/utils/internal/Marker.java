/*
 * Empty final class with no members, holding no state or behavior.
 */
package com.drabedex.utils.internal;

public final class Marker {
}
