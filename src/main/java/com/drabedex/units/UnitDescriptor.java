package com.drabedex.units;

/**
 * Pairs a unit name with a unit instance; hashing, equality and toString all rest on the name
 * alone, with a null name hashing to 0 and equal only to another null name.
 */
public final class UnitDescriptor<V extends Number, Q extends Unit<V, Q>> {
    String name;
    Q      unit;

    public UnitDescriptor() { }

    @Override
    public final int hashCode() {
        return name != null ? name.hashCode(): 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UnitDescriptor target = (UnitDescriptor) o;

        return name != null ? name.equals(target.name) : target.name == null;
    }

    @Override
    public final String toString() {
        return name;
    }
}
