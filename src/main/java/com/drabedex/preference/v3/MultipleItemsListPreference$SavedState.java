/*
 * Carries a multi-item list preference's state across a parcel: a flag, the item labels, per-item
 * checked and enabled flags, and item ids. writeToParcel writes the superclass state, then the
 * flag as an int, then each array as a count followed by the array. The constructor reads them
 * back in the same order. It allocates each array at the stored count and lets Parcel's read*Array
 * fill it in place. A null array is written as count 0 plus an empty array, so after a round trip
 * every array field is non-null.
 */
package com.drabedex.preference.v3;

import android.annotation.TargetApi;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

class MultipleItemsListPreference$SavedState extends AbsSavedState {
    public static final ClassLoaderCreator<MultipleItemsListPreference$SavedState> CREATOR = new ClassLoaderCreator<MultipleItemsListPreference$SavedState>() {
        @Override
        public MultipleItemsListPreference$SavedState createFromParcel(final Parcel source) {
            // The loader argument is ignored; this class's own loader is used.
            return new MultipleItemsListPreference$SavedState(source,
                    MultipleItemsListPreference$SavedState.class.getClassLoader());
        }

        @Override
        public MultipleItemsListPreference$SavedState createFromParcel(final Parcel source, final ClassLoader loader) {
            return new MultipleItemsListPreference$SavedState(source,
                    MultipleItemsListPreference$SavedState.class.getClassLoader());
        }

        @Override
        public MultipleItemsListPreference$SavedState[] newArray(final int i) {
            return new MultipleItemsListPreference$SavedState[i];
        }
    };
    public boolean flag;
    public CharSequence[] items;
    public boolean[] checked;
    public boolean[] enabled;
    public long[] ids;

    @TargetApi(24)
    public MultipleItemsListPreference$SavedState(final Parcel source, final ClassLoader loader) {
        super(source, loader);
        flag = source.readInt() == 1;
        // The count is read first because readStringArray fills an array that must already have
        // the stored length; for two labels it reads 2 and allocates String[2].
        int size = source.readInt();
        String[] array = new String[size];
        source.readStringArray(array);
        // The labels come back as Strings copied into a CharSequence array, so styling on the
        // original text is lost.
        if (array.length == 0) items = new CharSequence[0];
        else {
            items = new CharSequence[array.length];
            System.arraycopy(array, 0, items, 0, array.length);
        }

        size = source.readInt();
        // The lengths of the arrays are not checked against each other, so checked may differ in
        // size from items.
        checked = new boolean[size];
        source.readBooleanArray(checked);


        size = source.readInt();
        enabled = new boolean[size];
        source.readBooleanArray(enabled);


        size = source.readInt();
        ids = new long[size];
        source.readLongArray(ids);
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(flag ? 1 : 0);

        // Labels are flattened with toString, and a null array is written as an empty one.
        if (items != null) {
            dest.writeInt(items.length);
            if (items == null || items.length == 0) {
                dest.writeStringArray(new String[0]);
            } else {
                String[] res = new String[items.length];
                for (int i = 0; i < items.length; ++i) {
                    res[i] = items[i].toString();
                }
                dest.writeStringArray(res);
            }
        } else {
            dest.writeInt(0);
            dest.writeStringArray(new String[0]);
        }


        // Uses the same count-then-array layout as the reader, with null written as length 0.
        if (checked != null) {
            dest.writeInt(checked.length);
            dest.writeBooleanArray(checked);
        } else {
            dest.writeInt(0);
            dest.writeBooleanArray(new boolean[0]);
        }

        if (enabled != null) {
            dest.writeInt(enabled.length);
            dest.writeBooleanArray(enabled);
        } else {
            dest.writeInt(0);
            dest.writeBooleanArray(new boolean[0]);
        }

        // The ids are written last, matching the last read in the constructor.
        if (ids != null) {
            dest.writeInt(ids.length);
            dest.writeLongArray(ids);
        } else {
            dest.writeInt(0);
            dest.writeLongArray(new long[0]);
        }
    }
}
