/*
 * Carries a ringtone preference's state across a parcel as four strings: the name, the ringtone
 * URI, the default URI and the summary. They are written after the superclass state and read back
 * in the same order. Parcel's string methods keep null values as null.
 */
package com.drabedex.preference.v3;

import android.annotation.TargetApi;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

class RingtonePreference$SavedState extends AbsSavedState {
    public static final ClassLoaderCreator<RingtonePreference$SavedState> CREATOR = new ClassLoaderCreator<RingtonePreference$SavedState>() {
        // Both factory methods ignore the given loader and use this class's own loader.
        @Override
        public RingtonePreference$SavedState createFromParcel(final Parcel source) {
            return new RingtonePreference$SavedState(source, RingtonePreference$SavedState.class.getClassLoader());
        }

        @Override
        public RingtonePreference$SavedState createFromParcel(final Parcel source, final ClassLoader loader) {
            return new RingtonePreference$SavedState(source, RingtonePreference$SavedState.class.getClassLoader());
        }

        @Override
        public RingtonePreference$SavedState[] newArray(final int i) {
            return new RingtonePreference$SavedState[i];
        }
    };
    public String name;
    public String uri;
    public String defaultUri;
    public String summary;

    @TargetApi(24)
    public RingtonePreference$SavedState(final Parcel source, final ClassLoader loader) {
        super(source, loader);
        // The read order must match the order in writeToParcel; swapping two lines would silently
        // exchange the values.
        name = source.readString();
        uri = source.readString();
        defaultUri = source.readString();
        summary = source.readString();
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(uri);
        dest.writeString(defaultUri);
        dest.writeString(summary);
    }
}
