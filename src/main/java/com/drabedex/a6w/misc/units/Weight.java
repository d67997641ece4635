/*
 * A float weight tagged with one of four units, converting directly between any pair with fixed
 * factors; a -1 kg instance marks invalid input and is never converted.
 */
package com.drabedex.a6w.misc.units;

import java.io.Serializable;

public final class Weight implements Serializable
{
    public static Weight ZERO = new Weight(0.0F, WeightUnit.KG);
    private static float kgPerPound = 0.4535929F;
    private static float kgPerOunce = 0.028349523F;
    private static float ouncesPerPound = 16F;
    private static float kgPerStone = 6.350293F;
    private static float poundsPerStone = 14F;
    /**
     * 224 ounces per stone is 14 pounds times 16 ounces.
     */
    private static float ouncesPerStone = 224F;
    public static final Weight INVALID = new Weight(-1F, WeightUnit.KG);

    public enum WeightUnit
    {
        KG, POUND, OUNCE, STONE
    }

    public Weight(float value, WeightUnit unit)
    {
        this.value = value;
        this.unit = unit;
    }

    public float value;
    WeightUnit unit;

    /**
     * Picks the branch by target unit, then the factor by source unit; each branch's last case
     * covers the remaining source unit by elimination, since equal units return early.
     */
    public final Weight convertTo(WeightUnit weightUnit)
    {
        // equals is not overridden, so only the INVALID instance itself skips conversion.
        if (unit != weightUnit && !equals(INVALID))
        {
            if (weightUnit == WeightUnit.KG)
            {
                if (unit == WeightUnit.POUND)
                    return new Weight(value * kgPerPound, weightUnit);
                if (unit == WeightUnit.STONE)
                    return new Weight(value * kgPerStone, weightUnit);
                else  // OUNCE
                    return new Weight(value * kgPerOunce, weightUnit);
            } 
            else if (weightUnit == WeightUnit.POUND)
            {
                if (unit == WeightUnit.KG)
                    return new Weight(value / kgPerPound, weightUnit);
                // Example: 2 stone gives 2 × 14 = 28 pounds; 32 ounces gives 32 / 16 = 2 pounds.
                if (unit == WeightUnit.STONE)
                    return new Weight(value * poundsPerStone, weightUnit);
                else  // OUNCE
                    return new Weight(value / ouncesPerPound, weightUnit);
            } 
            else if (weightUnit == WeightUnit.STONE)
            {
                // Example: 70 kg gives 70 / 6.350293, about 11.02 stone.
                if (unit == WeightUnit.KG)
                    return new Weight(value / kgPerStone, weightUnit);
                if (unit == WeightUnit.POUND)
                    return new Weight(value / poundsPerStone, weightUnit);
                else  // OUNCE
                    return new Weight(value / ouncesPerStone, weightUnit);
            } 
            else
            {
                if (unit == WeightUnit.KG)
                    return new Weight(value / kgPerOunce, weightUnit);
                if (unit == WeightUnit.STONE)
                    return new Weight(value * ouncesPerStone, weightUnit);
                else  // POUND
                    return new Weight(value * ouncesPerPound, weightUnit);
            }
        }
        else 
            return this;
    }

    /**
     * Converts to kilograms, e.g. 10 pounds gives about 4.536.
     */
    public final float getKg()
    {
        return convertTo(WeightUnit.KG).value;
    }
}
