/*
 * Sets up the parcel creator base for one parcelable class, passing it the class along with
 * OrmLite's DatabaseField and ForeignCollectionField annotation types.
 */
package app.database;

import app.parcel.DefaultSmartParcelCreator;

import com.drabedex.utils.system.android.parcelable.SmartParcelable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

public final class DatabaseFieldScanner extends DefaultSmartParcelCreator
{
    public DatabaseFieldScanner(Class<? extends SmartParcelable> _class)
    {
        super(_class, DatabaseField.class, ForeignCollectionField.class);
    }
}
