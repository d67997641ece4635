/*
 * Creates a Weight in kilograms from a plain float value.
 */
package com.drabedex.a6w.misc.units;

public final class WeightFactory
{
    public static Weight fromKg(float value)
    {
        return new Weight(value, Weight.WeightUnit.KG);
    }
}
