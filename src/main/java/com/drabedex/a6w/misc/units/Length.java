/*
 * A float length tagged CM or INCH, converting between them at 2.54 cm per inch, with a -1 cm
 * instance marking invalid input.
 */
package com.drabedex.a6w.misc.units;

import java.io.Serializable;

public final class Length implements Serializable
{
    public static Length ZERO = new Length(0.0F, Length.LengthUnit.CM);
    private static float cmPerInch = 2.54F;
    private static float cmPerFoot = 30.48F;
    public static final Length INVALID = new Length(-1F, LengthUnit.CM);

    public enum LengthUnit
    {
        CM, INCH
    }
    
    public Length(float value, LengthUnit unit)
    {
        this.value = value;
        this.unit = unit;
    }

    public float value;
    LengthUnit unit;

    public final float getCm()
    {
        return convertTo(LengthUnit.CM).value;
    }

    public final Length convertTo(LengthUnit lengthUnit)
    {
        // equals is not overridden, so only the INVALID instance itself is left unconverted; e.g.
        // 10 INCH to CM gives 25.4.
        if (unit != lengthUnit && !equals(INVALID))
        {
            if (lengthUnit == LengthUnit.CM)
                return new Length(value * cmPerInch, lengthUnit);
            else
                return new Length(value / cmPerInch, lengthUnit);
        } 
        else
            return this;
    }
}
