/*
 * Holds a permission name and a request code and carries them through a Parcel as a string
 * followed by an int. The Parcel constructor reads them back in that order, and CREATOR exposes
 * that constructor to the Android framework.
 */
package com.drabedex.utils.system.android.permission;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestPermissionData implements Parcelable {
    public String permission;
    public int requestCode;

    public RequestPermissionData(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override public final int describeContents() {
        return 0;
    }

    @Override public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.permission);
        dest.writeInt(this.requestCode);
    }

    /**
     * Reads must follow the order writeToParcel writes: the string first, then the int.
     */
    public RequestPermissionData(Parcel in) {
        this.permission = in.readString();
        this.requestCode = in.readInt();
    }

    public static final Parcelable.Creator<RequestPermissionData> CREATOR = new Parcelable.Creator<RequestPermissionData>() {
        @Override public RequestPermissionData createFromParcel(Parcel source) {
            return new RequestPermissionData(source);
        }

        @Override public RequestPermissionData[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects.
            return new RequestPermissionData[size];
        }
    };
}
