/*
 * Length value holding a Double; its CREATOR rebuilds an instance from a parcel by casting the
 * stored number to Double and pairing it with the descriptor looked up by name.
 */
package com.drabedex.units;

public class Length extends ValueImpl {

    public static final ParcelableCreator<Length> CREATOR = new ParcelableCreator<Length>() {
        @Override
        public Length create(UnitDescriptor descriptor, Object value) {
            UnitDescriptor kind = descriptor;
            return new Length((Double) value, kind);
        }

        @Override
        public Length[] newArray(int size) {return new Length[size];}
    };

    public Length(Double value, UnitDescriptor lengths) {
        super(value, lengths);
    }
}
