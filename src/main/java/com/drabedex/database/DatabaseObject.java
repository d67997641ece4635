/*
 * Base class for every persisted entity. It carries the generated id and the creation and
 * modification times in epoch milliseconds. It parcels itself by writing only the fields that
 * carry ORMLite annotations. Identity is the class, id and creation time.
 */
package com.drabedex.database;

import android.os.Parcel;

import app.parcel.ParcelContext;
import com.drabedex.utils.system.android.parcelable.ParcelableHelper;
import com.drabedex.utils.system.android.parcelable.SmartParcelable;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public abstract class DatabaseObject implements SmartParcelable, Serializable {

    /**
     * With allowGeneratedIdInsert, ORMLite keeps an id that is already set on insert and generates
     * one only when it is left at 0.
     */
    @DatabaseField(columnName = "id", index = true, generatedId = true, allowGeneratedIdInsert = true)
    protected int id;

    @DatabaseField(columnName = "creationDate")
    protected long creationDate;

    @DatabaseField(columnName = "modificationDate")
    protected long modificationDate;

    public DatabaseObject() {
    }

    public DatabaseObject(DatabaseObject other) {
        this();
        id = other.id;
        creationDate = other.creationDate;
        modificationDate = other.modificationDate;
    }

    /**
     * Foreign collections are not auto-updated: a collection loaded by ORMLite is copied before it
     * changes, so the change stays in memory until a task writes the rows.
     */
    protected static <T> Collection<T> detached(Collection<T> collection) {
        return collection instanceof ForeignCollection ? new ArrayList<T>(collection) : collection;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags, ParcelContext pc) {
        // Only fields annotated with DatabaseField or ForeignCollectionField are written;
        // DatabaseObjectCreator reads back the same set.
        ParcelableHelper.writeFields(this, dest, pc, DatabaseField.class, ForeignCollectionField.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh ParcelContext is created for each top-level write.
        writeToParcel(dest, flags, new ParcelContext());
    }

    public void setCreationDateOnNow() {
        creationDate = System.currentTimeMillis();
    }

    public void setModificationDateOnNow() {
        modificationDate = System.currentTimeMillis();
    }

    /**
     * Pobiera datę stworzenia obiektu w POSIX.
     */
    public long getCreateDate() {
        return creationDate;
    }

    public int getId() {
        return id;
    }

    /**
     * Sprawdza czy dane obiektów są takie same.
     *
     * @param o Inny obiekt
     *
     * @return Czy takie same.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals its parent even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        DatabaseObject that = (DatabaseObject) o;

        if (id != that.id) return false;
        if (creationDate != that.creationDate) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = id;
        // Folds the long into an int. For example, id 5 and creationDate 0 give 31*5 + 0 = 155. It
        // uses the same two fields as equals, so equal objects hash alike.
        result = 31 * result + (int) (creationDate ^ (creationDate >>> 32));
        return result;
    }

    public boolean equalsContent(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DatabaseObject that = (DatabaseObject) o;

        // Ignores id, so a copy stored under a different id still matches while its creation time
        // is the same.
        if (creationDate != that.creationDate) return false;
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public void setModificationDate(long modificationDate) {
        this.modificationDate = modificationDate;
    }
}
