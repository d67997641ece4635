/*
 * Loads the rows of a lazy foreign collection into an in-memory list on first access and serves
 * every later read, add and iteration from that list. The closeable iterator walks the list by
 * index; its remove drops an element from the list and, when a dao is set and autoUpdate is on,
 * also deletes it from the database. The cached list and the lazy collection are marked for
 * parceling, while the dao is transient.
 */
package com.j256.ormlite.dao;

import com.drabedex.utils.system.android.parcelable.BaseParcelable;
import com.drabedex.utils.system.android.parcelable.ParcelField;
import com.drabedex.utils.system.android.parcelable.ParcelableCreator;
import com.j256.ormlite.support.DatabaseResults;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ArrayListCloseable<T, ID> extends BaseParcelable implements CloseableIterable<T>, Serializable
{
    /**
     * Stays null until the first call needing data, then holds the loaded rows plus anything added
     * later.
     */
    @ParcelField private ArrayList<T>                   cachedResult;
    private boolean                             autoUpdate;
    /**
     * Transient, so Java deserialization leaves this null and remove then skips the database
     * delete.
     */
    private transient Dao<T, ID>                dao;
    @ParcelField private LazyForeignCollection<T, ID>   lazyForeignCollection;

    /**
     * Leaves every field unset, so cachedResult or lazyForeignCollection must be filled before the
     * first data call.
     */
    public ArrayListCloseable()
    {
        super();
    }

    public ArrayListCloseable(LazyForeignCollection<T, ID> lazyForeignCollection, Dao<T, ID> dao, boolean autoUpdate)
    {
        this.lazyForeignCollection = lazyForeignCollection;
        this.dao = dao;
        this.autoUpdate = autoUpdate;
    }

    public boolean isEmpty() { return getCachedResult().isEmpty(); }
    /**
     * Changes only the cached list; nothing is written to the database.
     */
    public boolean add(T object) { return getCachedResult().add(object); }
    
    public int size() { return getCachedResult().size(); }
    public boolean addAll(Collection<? extends T> items) { return getCachedResult().addAll(items); }

    private List<T> getCachedResult()
    {
        if (cachedResult == null)
        {
            // Assigned before loading, so if the query throws, later calls see a non-null list and
            // do not reload.
            cachedResult = new ArrayList<T>();
            // The checked SQLException is rethrown unchecked because callers such as size() cannot
            // declare it.
            try
            {
                CloseableIterator<T> iterator = lazyForeignCollection.seperateIteratorThrow(-1);
                while (iterator.hasNext())
                    cachedResult.add(iterator.next());
            }
            catch (SQLException e) { throw new RuntimeException(e); }
        }
        return cachedResult;
    }

    /**
     * @return CloseableIterator used to traverse the collection.
     */
    public CloseableIterator<T> closeableIterator()
    {
        final List<T> results = getCachedResult();
        return new CloseableIterator<T>()
        {
            // -1 means before the first element; next() increments and then reads.
            private int offset = -1;

            public boolean hasNext()
            {
                return offset + 1 < results.size();
            }

            public T first()
            {
                offset = 0;
                if (offset >= results.size()) return null;
                return results.get(0);
            }
            
            public T next()
            {
                offset++;
                // No bounds check here, so reading past the end throws IndexOutOfBoundsException,
                // unlike nextThrow which returns null.
                return results.get(offset);
            }

            @Override public T nextThrow()
            {
                offset++;
                if (offset >= results.size()) return null;
                return results.get(offset);
            }

            @Override public T current()
            {
                // Clamps a fresh iterator's -1 to 0, so calling current() before next() returns
                // the first element.
                if (offset < 0) offset = 0;
                if (offset >= results.size()) return null;
                return results.get(offset);
            }

            @Override public T previous()
            {
                offset--;
                if (offset < 0 || offset >= results.size()) return null;
                return results.get(offset);
            }

            @Override public T moveRelative(int relativePos)
            {
                // Offset moves even when out of range: from 2 with -3 it becomes -1, returns null,
                // and stays -1.
                offset += relativePos;
                if (offset < 0 || offset >= results.size()) return null;
                return results.get(offset);
            }

            public void remove()
            {
                if (offset < 0) throw new IllegalStateException("next() must be called before remove()");
                if (offset >= results.size()) throw new IllegalStateException("current results position (" + offset + ") is out of bounds");
                T obj = results.remove(offset);
                // Steps back so next() returns the element that shifted into the removed slot:
                // removing b from [a,b,c] leaves offset 0, and next() gives c.
                offset--;
                // The list element is already gone, so a failing delete still leaves it removed
                // from memory.
                if (dao != null && autoUpdate)
                {
                    try
                    {
                        dao.delete(obj);
                    }
                    catch (SQLException e)
                    {
                        throw new RuntimeException(e);
                    }
                }
            }

            // Nothing is held open, so close has no work to do.
            public void close()
            {
            }

            @Override public void moveToNext()
            {
                offset++;
            }

            @Override public void closeQuietly() {}

            // No database cursor backs this iterator, so there are no raw results.
            @Override public DatabaseResults getRawResults() { return null; }
        };
    }

    /**
     * This is the implementation of the same method which is in {@link Iterable}.
     */
    public Iterator<T> iterator()
    {
        // The plain list iterator's remove never touches the database.
        return getCachedResult().iterator();
    }

    public static final ParcelableCreator CREATOR = new ParcelableCreator(ArrayListCloseable.class);
    @Override protected boolean hasParcelableCreator() { return true; }
}
