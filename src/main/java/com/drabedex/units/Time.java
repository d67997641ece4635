/*
 * Time value holding a Long; its CREATOR casts the parcelled number to Long, so the value must
 * have been written as a Long to read back.
 */
package com.drabedex.units;

public class Time extends ValueImpl {

    public static final ParcelableCreator<Time> CREATOR = new ParcelableCreator<Time>() {
        @Override
        public Time create(UnitDescriptor descriptor, Object value) {
            UnitDescriptor kind = descriptor;
            return new Time((Long) value, kind);
        }

        @Override
        public Time[] newArray(int size) {return new Time[size];}
    };

    Time(Long value, UnitDescriptor lengths) {
        super(value, lengths);
    }
}
