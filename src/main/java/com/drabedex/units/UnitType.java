/*
 * Lists the kinds of measurement a unit can belong to.
 */
package com.drabedex.units;

public enum UnitType {
    LENGTH, WEIGHT, TIME, CALORIE, SPEED, PACE, NUMBER, BLOOD_PRESSURE, BLOOD_SUGAR, PERCENT;
}
