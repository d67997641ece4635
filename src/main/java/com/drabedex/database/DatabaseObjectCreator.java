/*
 * Parcelable creator for database entities; it restores exactly the DatabaseField and
 * ForeignCollectionField fields that DatabaseObject.writeToParcel writes.
 */
package com.drabedex.database;

import com.drabedex.utils.system.android.parcelable.ParcelableCreator;
import com.drabedex.utils.system.android.parcelable.SmartParcelable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

@SuppressWarnings("unchecked")
public final class DatabaseObjectCreator extends ParcelableCreator {

    public DatabaseObjectCreator(Class<? extends SmartParcelable> cls) {
        super(cls, DatabaseField.class, ForeignCollectionField.class);
    }
}
