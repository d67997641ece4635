/*
 * Wraps an OrmLite Dao so that its SQLExceptions surface unchecked, keeping the wrapped Dao
 * public; the table argument is not stored.
 */
package app.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;

public final class TableDao<T, ID> extends RuntimeExceptionDao<T, ID>
{
    public Dao<T, ID> dao;

    public TableDao(DatabaseTable2<T> table, Dao<T, ID> dao) {
        super(dao);

        this.dao = dao;
    }
}
