/*
 * Declares an empty final class with no members.
 */
package com.drabedex.a6w.helpers;

public final class Placeholder {
}
