/*
 * Parcelable whose write accepts a ParcelContext shared across nested objects for back-references.
 */
package com.drabedex.utils.system.android.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelContext;

public interface SmartParcelable extends Parcelable {
    void writeToParcel(Parcel parcel, int i, ParcelContext parcelContext);
}
