/*
 * An empty class with no members or behaviour.
 */
package com.drabedex.a6w.misc.units;

public final class UnitTypes
{
}
