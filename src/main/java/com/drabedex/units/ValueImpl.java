/*
 * A number tagged with a unit descriptor and parcelable through SmartParcelable. The constructor
 * copies the descriptor's unit into its own field; equals and hashCode combine the number with the
 * descriptor, whose identity is its name, and parcelling writes only the name and the number,
 * which ParcelableCreator reads back in the same order.
 */
package com.drabedex.units;

import android.os.Parcel;

import com.drabedex.utils.system.android.parcelable.ParcelContext;
import com.drabedex.utils.system.android.parcelable.SmartParcelable;

import java.util.HashMap;

public class ValueImpl<V extends Number, Q extends Unit<V, Q>> implements SmartParcelable {

    public static final ParcelableCreator<ValueImpl> CREATOR = new ParcelableCreator<ValueImpl>() {
        @Override
        public ValueImpl create(UnitDescriptor descriptor, Object value) {
            return new ValueImpl((Number) value, descriptor);
        }

        @Override
        public ValueImpl[] newArray(int size) {return new ValueImpl[size];}
    };

    protected UnitDescriptor<V, Q> kind;
    protected Unit<V, Q>           unit;
    protected V                    value;
    private   HashMap<Object, Object> cache = new HashMap<Object, Object>();

    public ValueImpl(V value, UnitDescriptor<V, Q> kind) {
        unit = kind.unit;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return value + " " + kind.name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ValueImpl target = (ValueImpl) o;
        // Boxed numbers also compare by type, so a Double 1.0 never equals a Long 1.
        if (!value.equals(target.value)) return false;
        return kind.equals(target.kind);
    }

    @Override
    public int hashCode() {
        int result = value.hashCode();
        // Combines the value and descriptor hashes with the usual 31 multiplier, matching the two
        // fields equals checks.
        result = 31 * result + kind.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags, ParcelContext context) {
        // The name has to precede the value because the creator reads them back in this sequence.
        dest.writeString(kind.name);
        dest.writeValue(value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeToParcel(dest, flags, new ParcelContext());
    }

}
