/*
 * Base for objects written to a Parcel by reflecting over their fields marked with the ParcelField
 * annotation. Writing puts the class name first unless hasParcelableCreator is overridden to
 * return true, then the annotated fields.
 */
package com.drabedex.utils.system.android.parcelable;

import android.os.Parcel;

import app.parcel.DefaultSmartParcelCreator;
import app.parcel.ParcelContext;

public class BaseParcelable implements SmartParcelable {
    public static final DefaultSmartParcelCreator CREATOR = new DefaultSmartParcelCreator(null, ParcelField.class);

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        writeToParcel(dest, flags, null);
    }

    /**
     * A null parcelContext is passed on to writeFields, which then starts a fresh context for this
     * object.
     */
    @Override public void writeToParcel(Parcel dest, int flags, ParcelContext parcelContext) {
        if(!hasParcelableCreator())
            dest.writeString(getClass().getName());
        ParcelableHelper.writeFields(this, dest, parcelContext, ParcelField.class);
    }

    /**
     * Subclasses return true to leave out the class-name prefix; with the default false it is
     * always written.
     */
    public boolean hasParcelableCreator() {
        return false;
    }
}
