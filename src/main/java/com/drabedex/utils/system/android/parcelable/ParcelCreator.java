/*
 * Creator contract that reads an object while sharing one ParcelContext with the nested reads from
 * the same parcel.
 */
package com.drabedex.utils.system.android.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public interface ParcelCreator<T extends SmartParcelable> extends Parcelable.ClassLoaderCreator<T>, Parcelable.Creator<T>
{
  T createWithContext(Parcel parcel, ParcelContext parcelMap);
}
