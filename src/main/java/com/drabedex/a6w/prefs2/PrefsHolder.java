/*
 * Declares an empty final class with no fields or methods.
 */
package com.drabedex.a6w.prefs2;

public final class PrefsHolder
{
}
