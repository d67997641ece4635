/*
 * Base for unit types: keeps a static name-to-descriptor registry and compares units only by their
 * UnitType, so equals and hashCode depend on that single field.
 */
package com.drabedex.units;

import java.util.HashMap;

public abstract class AbstractUnit <V extends Number, Q extends Unit<V, Q>> implements Unit<V, Q>{

    private static HashMap<String, UnitDescriptor> unitsByName=new HashMap<>();

    /**
     * Returns null for a name that has no entry in the map.
     */
    public static UnitDescriptor findByName(String name) {
        return unitsByName.get(name);
    }

    private UnitType type;




    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AbstractUnit target = (AbstractUnit) o;

        return type == target.type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
