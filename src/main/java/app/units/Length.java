/*
 * Pairs a float value with an integer unit code and converts between two units by a fixed factor.
 */
package app.units;

import java.io.Serializable;

public final class Length implements Serializable
{
    public float value;
    public int unit;
    public static final Length UNSET = new Length(-1, 1);

    public Length(float value, int unit)
    {
        this.value = value;
        this.unit = unit;
    }

    /**
     * Any target other than 1 divides, even when the source is not unit 1; 10 in unit 2 becomes
     * 25.4 in unit 1. Only the UNSET instance itself passes through unchanged.
     */
    public final Length convertTo(int newUnit)
    {
        if (unit == newUnit || equals(UNSET))
            return this;

        // 2.54 is the factor between unit 1 and the other unit
        if (newUnit == 1)
            return new Length(value * 2.54f, newUnit);
        return new Length(value / 2.54f, newUnit);
    }
}
