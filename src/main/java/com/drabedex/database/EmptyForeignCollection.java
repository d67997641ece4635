/*
 * An in-memory ForeignCollection that is not bound to any DAO. It keeps its elements in a plain
 * ArrayList, so an entity's foreign collection can be filled, read and parcelled without a
 * database. The ORMLite-specific methods do no database work: isEager is false and the refresh and
 * update methods report 0 rows. Standard Collection operations all go to the backing list.
 */
package com.drabedex.database;

import androidx.annotation.NonNull;

import com.drabedex.utils.system.android.parcelable.BaseParcelable;
import com.drabedex.utils.system.android.parcelable.ParcelableCreator;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.CloseableWrappedIterable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

@SuppressWarnings("unchecked")
public class EmptyForeignCollection<T> extends BaseParcelable implements ForeignCollection<T> {

    /**
     * Parcelable creator used to rebuild this collection when it is read back from a Parcel.
     */
    public final static ParcelableCreator CREATOR = new ParcelableCreator<EmptyForeignCollection>(EmptyForeignCollection.class);

    private Collection<T> items = new ArrayList<>();

    public EmptyForeignCollection() {
    }

    @Override
    protected boolean hasParcelableCreator() {
        // Reports that this class provides its own CREATOR field.
        return true;
    }

    @Override
    public CloseableIterator<T> iterator(int i) {
        return null;
    }

    @Override
    public CloseableWrappedIterable<T> getWrappedIterable() {
        return null;
    }

    @Override
    public CloseableWrappedIterable<T> getWrappedIterable(int i) {
        return null;
    }

    @Override
    public CloseableIterator<T> closeableIterator() {
        return null;
    }

    @Override
    public CloseableIterator<T> closeableIterator(int i) {
        return null;
    }

    @Override
    public void closeLastIterator() {
    }

    @Override
    public CloseableIterator<T> iteratorThrow() {
        return null;
    }

    @Override
    public CloseableIterator<T> iteratorThrow(int i) {
        return null;
    }

    @Override
    public Dao<T, ?> getDao() {
        return null;
    }

    @Override
    public boolean isEager() {
        return false;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return items.contains(o);
    }

    @NonNull
    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @NonNull
    @Override
    public <T1> T1[] toArray(@NonNull T1[] array) {
        return items.toArray(array);
    }

    @Override
    public boolean remove(Object o) {
        return items.remove(o);
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> collection) {
        return items.containsAll(collection);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> collection) {
        return items.addAll(collection);
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> collection) {
        return items.removeAll(collection);
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> collection) {
        return items.retainAll(collection);
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public boolean add(T t) {
        return items.add(t);
    }

    @Override
    public int refresh(T t) {
        // No row is refreshed or written, so 0 is returned as the affected count.
        return 0;
    }

    @Override
    public int refreshAll() {
        return 0;
    }

    @Override
    public int refreshCollection() {
        return 0;
    }

    @Override
    public int update(T t) {
        return 0;
    }

    @Override
    public int updateAll() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Matches equals: both are based only on the items.
        return items.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof EmptyForeignCollection) {
            // Two such collections are equal when their backing lists hold the same elements in
            // the same order.
            return o == this || items.equals(((EmptyForeignCollection<?>) o).items);
        }
        // For other objects, ArrayList equality applies: true only for a List with the same
        // elements in the same order.
        return items.equals(o);
    }
}
