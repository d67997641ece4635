/*
 * Parcelable flags for one fragment show, both true by default: keepCurrent pushes the replaced
 * fragment, putOnStack lets the new one be pushed later.
 */
package com.drabedex.android.app;

import app.parcel.DefaultSmartParcelCreator;
import com.drabedex.utils.system.android.parcelable.ParcelField;

import com.drabedex.utils.system.android.parcelable.BaseParcelable;

public class FragmentOptions extends BaseParcelable {
    public static final DefaultSmartParcelCreator CREATOR = new DefaultSmartParcelCreator(FragmentOptions.class);
    @ParcelField
    public boolean putOnStack = true;
    @ParcelField
    public boolean keepCurrent = true;
}
