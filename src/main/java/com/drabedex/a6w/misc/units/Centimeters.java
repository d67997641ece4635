/*
 * Creates a Length in centimetres from a plain float value.
 */
package com.drabedex.a6w.misc.units;

public final class Centimeters
{
    public static Length fromCm(float value)
    {
        return new Length(value, Length.LengthUnit.CM);
    }
}
