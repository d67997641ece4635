/*
 * Speed value holding a Double; its CREATOR rebuilds an instance from a parcel by casting the
 * stored number to Double and pairing it with the descriptor looked up by name.
 */
package com.drabedex.units;

public class Speed extends ValueImpl {

    public static final ParcelableCreator<Speed> CREATOR = new ParcelableCreator<Speed>() {
        @Override
        public Speed create(UnitDescriptor descriptor, Object value) {
            UnitDescriptor kind = descriptor;
            return new Speed((Double) value, kind);
        }

        @Override
        public Speed[] newArray(int size) {return new Speed[size];}
    };

    public Speed(Double value, UnitDescriptor lengths) {
        super(value, lengths);
    }
}
