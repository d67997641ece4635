/*
 * Declares an empty final class with no fields or methods.
 */
package com.drabedex.a6w.update;

public final class PlaceholderHolder {
}
