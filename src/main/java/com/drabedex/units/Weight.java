/*
 * Weight value holding a Double; its CREATOR rebuilds an instance from a parcel by casting the
 * stored number to Double and pairing it with the descriptor looked up by name.
 */
package com.drabedex.units;

public class Weight extends ValueImpl {

    public static final ParcelableCreator<Weight> CREATOR = new ParcelableCreator<Weight>() {
        @Override
        public Weight create(UnitDescriptor descriptor, Object value) {
            UnitDescriptor kind = descriptor;
            return new Weight((Double) value, kind);
        }

        @Override
        public Weight[] newArray(int size) {return new Weight[size];}
    };

    public Weight(Double value, UnitDescriptor lengths) {
        super(value, lengths);
    }
}
