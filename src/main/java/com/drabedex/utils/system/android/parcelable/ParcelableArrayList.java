/*
 * An ArrayList that can be written to a Parcel and rebuilt from one. Both directions go through
 * ParcelableHelper, so the layout matches writeCollection and readList: a size, then for non-empty
 * lists the first element's class name and the elements.
 */
package com.drabedex.utils.system.android.parcelable;

import android.os.Parcel;

import app.parcel.ParcelContext;
import app.parcel.SmartParcelCreator;

import java.util.ArrayList;

public class ParcelableArrayList<E> extends ArrayList<E> implements ParcelableCollection<E> {
    public static final SmartParcelCreator<ParcelableArrayList> CREATOR = new SmartParcelCreator<ParcelableArrayList>() {
        @Override public ParcelableArrayList readFrom(Parcel parcel, ParcelContext parcelContext) {
            return readParcelableArrayList(parcel, parcelContext);
        }

        private ParcelableArrayList readParcelableArrayList(Parcel parcel, ParcelContext parcelContext) {
            try {
                // Reflection and class-loading failures from readList are checked exceptions; they
                // are printed and rethrown as the unchecked ParcelableException, so readFrom needs
                // no throws clause.
                ArrayList list = ParcelableHelper.readList(parcel, parcelContext);
                return new ParcelableArrayList(list);
            } catch(Exception e) {
                e.printStackTrace();
                throw new ParcelableException(e);
            }
        }

        public final ParcelableArrayList[] newArray(int size) {
            // A negative size is clamped to zero, so an empty array is returned instead of
            // NegativeArraySizeException.
            return new ParcelableArrayList[Math.max(size, 0)];
        }

        public final ParcelableArrayList createFromParcel(Parcel parcel, ClassLoader classLoader) {
            // Both Parcelable entry points build a fresh ParcelContext, with the supplied class
            // loader or the default one, before reading.
            return this.readParcelableArrayList(parcel, new ParcelContext(classLoader));
        }

        public final ParcelableArrayList createFromParcel(Parcel parcel) {
            return this.readParcelableArrayList(parcel, new ParcelContext());
        }
    };

    public ParcelableArrayList(ArrayList list) {
        super(list);
    }

    public ParcelableArrayList() {
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // No context is passed; writeCollection hands null to each element, and a BaseParcelable
        // element then makes its own in writeFields.
        ParcelableHelper.writeCollection(parcel, this, null);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags, ParcelContext parcelContext) {
        ParcelableHelper.writeCollection(dest, this, parcelContext);
    }
}
