/*
 * Rebuilds a unit value from a parcel in the order ValueImpl writes it: first the descriptor name
 * as a string, then the number through readValue. The name is resolved with
 * AbstractUnit.findByName, and subclasses supply only create and newArray.
 */
package com.drabedex.units;

import android.os.Parcel;

import com.drabedex.utils.system.android.parcelable.ParcelContext;
import com.drabedex.utils.system.android.parcelable.ParcelCreator;
import com.drabedex.utils.system.android.parcelable.SmartParcelable;

public abstract class ParcelableCreator<T extends SmartParcelable> implements ParcelCreator {
    @Override
    final public T createWithContext(Parcel source, ParcelContext context) {
        String name = source.readString();
        Object value = source.readValue(context.classLoader);
        // A name with no registry entry gives create a null descriptor.
        return create(AbstractUnit.findByName(name), value);
    }

    public abstract T create(UnitDescriptor unit, Object value);

    @Override
    public Object createFromParcel(Parcel source) {
        return createWithContext(source, new ParcelContext());
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return createWithContext(source, new ParcelContext(loader));
    }
}
