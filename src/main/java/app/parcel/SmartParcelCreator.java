/*
 * Parcelable creator for SmartParcelable types that adds readFrom, so a read can share one
 * ParcelContext.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabedex.utils.system.android.parcelable.SmartParcelable;

public interface SmartParcelCreator<T extends SmartParcelable> extends Parcelable.Creator<T>, Parcelable.ClassLoaderCreator<T>
{
	T readFrom(Parcel parcel, ParcelContext context);
}
