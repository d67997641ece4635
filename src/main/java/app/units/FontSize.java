/*
 * Pairs a float value with an integer unit code and converts between four unit codes by fixed
 * factors. UNSET is a shared marker instance that conversion passes through unchanged.
 */
package app.units;

import java.io.Serializable;

public final class FontSize implements Serializable
{
    public float value;
    public int unit;

    public static final FontSize UNSET = new FontSize(-1F, 1);

    public FontSize(float value, int unit)
    {
        this.value = value;
        this.unit = unit;
    }

    /**
     * Uses a fixed factor for each pair of units, and any code other than 1, 2 or 4 is treated as
     * one further unit. The ratio between units 2 and 4 is 14, between the further unit and unit 2
     * is 16, and between the further unit and unit 4 is 224. So 2 in unit 4 becomes 28 in unit 2.
     */
    public final FontSize convertTo(int newUnit)
    {
        if (unit == newUnit || isUnset())
            return this;

        if (newUnit == 1)
        {
            if (unit == 2)
                return new FontSize(value * 0.4535929f, newUnit);
            else if (unit == 4)
                return new FontSize(value * 6.350293f, newUnit);
            else
                return new FontSize(value * 0.028349523f, newUnit);
        }
        if (newUnit == 2)
        {
            if (unit == 1)
                return new FontSize(value / 0.4535929f, newUnit);
            else if (unit == 4)
                return new FontSize(value * 14f, newUnit);
            else
                return new FontSize(value / 16f, newUnit);
        }
        if (newUnit == 4)
        {
            if (unit == 1)
                return new FontSize(value / 6.350293f, newUnit);
            else if (unit == 2)
                return new FontSize(value / 14f, newUnit);
            else
                return new FontSize(value / 224f, newUnit);
        }
        if (unit == 1)
            return new FontSize(value / 0.028349523f, newUnit);
        else if (unit == 4)
            return new FontSize(value * 224f, newUnit);
        else
            return new FontSize(value * 16f, newUnit);
    }

    /**
     * equals() is not overridden, so only the UNSET instance itself counts as unset, not some
     * other FontSize that holds -1 and 1.
     */
    public final boolean isUnset()
    {
        return equals(UNSET);
    }
}
