/*
 * Base OrmLite open helper that keeps a registry of tables and versioned update steps, and hands
 * out cached DAOs. A subclass registers its tables in initTables() and its steps through
 * addDataBaseUpdate(). The constructor then makes the new helper the static default that
 * getDefault() and getClassDao() return. Each DatabaseTable2 asks this helper for its TableDao,
 * which is built once per class and kept in daoCache. On upgrade, every pending step is prepared
 * and then migrated in ascending version order. updateObject() runs the same steps' per-class
 * converters over single objects.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.drabedex.database.DatabaseObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import services.AppServices;

public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper
{
    public static final  String TAG                 = "DataBaseHelper";
    public static        boolean DEBUG              = false;
    /**
     * Helper class registered through init(Class); it must be set before getDefault() has to
     * obtain a helper with no open instance cached.
     */
    private static       Class<? extends DatabaseHelper> dataBaseHelperClass;
    /**
     * Most recently constructed helper, assigned by every constructor run.
     */
    private static       DatabaseHelper                  instance;
    private              int                             databaseVersion;
    /**
     * Update steps keyed by their version number; adding a second step for the same version
     * replaces the first.
     */
    private              SparseArray<DatabaseUpdate>     dataBaseUpdates;
    /**
     * One TableDao per entity class, kept for the helper's lifetime even after onTrimMemory()
     * drops a table's own reference.
     */
    private              HashMap<Class, TableDao>        daoCache;
    private              HashMap<Class, DatabaseTable2>  tablesByClass;
    private              HashMap<String, DatabaseTable2> tablesByName;
    private              ArrayList<DatabaseTable2>       tables;
    /**
     * Classes that were added with a null parent class.
     */
    private              List<Class>                     rootClasses;
    private              ViewIds                         syncConflictResolver;

    /**
     * Builds the empty registries before init() runs, because init() calls initTables() and that
     * method registers into them; the extra int goes to OrmLite as its config file id.
     */
    public DatabaseHelper(Context context, String database, SQLiteDatabase.CursorFactory cursorFactory, int databaseVersion, int configFileId)
    {
        super(context, database, cursorFactory, databaseVersion, configFileId);
        dataBaseUpdates = new SparseArray<DatabaseUpdate>();
        daoCache = new HashMap<Class, TableDao>();
        tablesByClass = new HashMap<Class, DatabaseTable2>();
        tablesByName = new HashMap<String, DatabaseTable2>();
        tables = new ArrayList<DatabaseTable2>();
        rootClasses = new ArrayList<Class>();
        syncConflictResolver = new ViewIds();

        init(databaseVersion);
    }

    /**
     * Returns null when no default helper can be obtained; otherwise it goes through
     * getTableDao(), so a DAO taken from the cache also has its object cache emptied.
     */
    public static <T, ID> TableDao<T, ID> getClassDao(Class<T> _class)
    {
        DatabaseHelper dataBase = getDefault();
        if (dataBase != null)
            return (TableDao<T, ID>)dataBase.getTableDao(_class);
        else
            return null;
    }

    public static DatabaseHelper getDefault(Context context)
    {
        return (DatabaseHelper)OpenHelperManager.getHelper(context, dataBaseHelperClass);
    }

    /**
     * Reuses the cached helper only while it is open; otherwise it asks OrmLite's
     * OpenHelperManager for a helper of the class registered by init(Class), using the Context
     * from AppServices.
     */
    public static DatabaseHelper getDefault()
    {
        if (instance == null || !instance.isOpen())
            instance = getDefault(AppServices.getInstance().getContext());
        return instance;
    }

    /**
     * Must be called before getDefault() needs to create a helper.
     */
    public static void init(Class<? extends DatabaseHelper> _class)
    {
        dataBaseHelperClass = _class;
    }

    /**
     * Runs inside the constructor, so initTables() executes before any subclass field initialisers
     * or subclass constructor body have run.
     */
    private void init(int databaseVersion)
    {
        this.databaseVersion = databaseVersion;

        initTables();

        // Every new helper replaces the static default, so the last one constructed wins.
        instance = this;
    }

    public abstract void initTables();

    public void addDataBaseUpdate(DatabaseUpdate dataBase)
    {
        dataBaseUpdates.put(dataBase.version, dataBase);
    }

    /**
     * Registers the table under its class, under its name and in the ordered list that onCreate(),
     * clearObjectCache() and deleteDatabase() walk. Registering a class or name again overwrites
     * the map entry, while the list keeps both entries.
     */
    public <T> void addTable(Class<T> _class, String tableName, Class<? extends DatabaseObject> parentClass)
    {
        DatabaseTable2 dataBaseTable = new DatabaseTable2(this, _class, tableName);
        tablesByClass.put(_class, dataBaseTable);
        tablesByName.put(tableName, dataBaseTable);
        tables.add(dataBaseTable);
        if (parentClass == null)
            rootClasses.add(_class);
    }

    public void clearObjectCache()
    {
        // getDao() creates the table's DAO here if it does not exist yet.
        for (DatabaseTable2 dataBase : tables)
            dataBase.getDao().clearObjectCache();
    }

    public void clearSyncCache()
    {
        for (DatabaseTable2 dataBase : tables)
            dataBase.getDao().getClass();
    }

    /**
     * Empties every registered table's rows with TableUtils.clearTable but leaves the tables
     * themselves in place. The first SQLException stops the loop, so tables already processed stay
     * cleared, and the exception is rethrown unchecked.
     */
    public void deleteDatabase()
    {
        try
        {
            Iterator<DatabaseTable2> iterator = tables.iterator();
            while (iterator.hasNext())
            {
                DatabaseTable2 dataBaseTable = (DatabaseTable2)iterator.next();
                String tableName = dataBaseTable.tableName;
                TableUtils.clearTable(dataBaseTable.getDao().getConnectionSource(), dataBaseTable.tableClass);
            }
        }
        catch (SQLException sqlexception)
        {
            sqlexception.printStackTrace();
            throw new RuntimeException(sqlexception);
        }

    }

    public <T> DatabaseTable2<T> getTable(Class<T> _class)
    {
        return (DatabaseTable2)tablesByClass.get(_class);
    }

    public DatabaseTable2 getTable(String tableName)
    {
        return (DatabaseTable2)tablesByName.get(tableName);
    }

    /**
     * Builds the DAO on first request from OrmLite's getDao(), with object caching switched on.
     * Each later request for the same class returns the cached DAO but first empties its object
     * cache, so callers never receive entities cached before their lookup. A class never passed to
     * addTable() still gets a DAO, built with a null table.
     */
    public <T, ID> TableDao<T, ID> getTableDao(Class<T> _class)
    {
        TableDao dao = (TableDao)daoCache.get(_class);
        if (dao == null)
        {
            try
            {
                DatabaseTable2 dataBaseTable = getTable(_class);
                dao = new TableDao(dataBaseTable, getDao(_class));
                dao.setObjectCache(true);
                daoCache.put(_class, dao);
            }
            catch (SQLException sqlexception)
            {
                throw new RuntimeException((new StringBuilder("Could not create TableDao for class ")).append(_class).toString(), sqlexception);
            }
        }
        else
        {
            dao.clearObjectCache();
        }
        return (TableDao<T, ID>)dao;
    }

    /**
     * Creates each registered table if it is missing, in registration order; a failure goes to
     * onError() and then aborts creation as an unchecked exception.
     */
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource)
    {
        try
        {
            for (DatabaseTable2 dataBaseTable : tables)
            {
                TableUtils.createTableIfNotExists(this.connectionSource, dataBaseTable.tableClass);
            }
        }
        catch (SQLException sqlexception)
        {
            onError(sqlexception);
            throw new RuntimeException(sqlexception);
        }
    }

    /**
     * Hook for subclasses, called with the failure before it is rethrown or reported as false.
     */
    public void onError(Exception exception)
    {
    }

    /**
     * Empties each table's object cache and drops the table's DAO reference. The helper's daoCache
     * still holds that DAO, so the next getDao() receives the same instance back through
     * getTableDao().
     */
    public void onTrimMemory()
    {
        for (DatabaseTable2 dataBaseTable : tables)
            if (dataBaseTable.dao != null)
            {
                RuntimeExceptionDao runtimeExceptionDao = dataBaseTable.dao;
                runtimeExceptionDao.clearObjectCache();
                dataBaseTable.dao.getClass();
                dataBaseTable.dao = null;
            }
    }

    /**
     * Example: oldVersion 3 and newVersion 5 prepares steps 4 and 5, then migrates 4 and then 5;
     * versions with no registered step are skipped. Any failure goes to onError() and is rethrown
     * with both versions in the message, which aborts the upgrade.
     */
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion)
    {
        try
        {
            System.currentTimeMillis();
            int version = oldVersion + 1;
            // all pending updates are prepared before any of them migrates
            for (int prepareVersion = version; prepareVersion <= newVersion; prepareVersion++)
            {
                DatabaseUpdate dataBase = (DatabaseUpdate)dataBaseUpdates.get(prepareVersion);
                if (dataBase != null)
                    dataBase.prepareMigration();
            }
            for (; version <= newVersion; version++)
            {
                DatabaseUpdate update = (DatabaseUpdate)dataBaseUpdates.get(version);
                if (update != null)
                {
                    // Empties every table's object cache before each step, so entities cached
                    // under the previous schema are not handed to the migration.
                    clearObjectCache();
                    update.migrate();
                }
            }
            System.currentTimeMillis();
        }
        catch (Exception exception)
        {
            onError(exception);
            throw new RuntimeException((new StringBuilder("Error database update from: ")).append(oldVersion).append(" to: ").append(newVersion).toString(), exception);
        }
    }

    /**
     * Reruns migrate() for each step above oldVersion up to the current version, without calling
     * prepareMigration(). Unlike onUpgrade(), it reports failure as false after passing a wrapped
     * exception to onError(). Example: oldVersion 1 with database version 3 migrates steps 2 and
     * 3.
     */
    public boolean updateData(int oldVersion)
    {
        int newVersion = getDatabaseVersion();
        try
        {
            System.currentTimeMillis();
            for (int version = oldVersion + 1; version <= newVersion; version++)
            {
                DatabaseUpdate update = (DatabaseUpdate)dataBaseUpdates.get(version);
                if (update != null)
                {
                    // Opens the database through SQLiteOpenHelper before each step.
                    getReadableDatabase();
                    update.migrate();
                }
            }
            System.currentTimeMillis();
        }
        catch (Exception exception)
        {
            onError(new RuntimeException((new StringBuilder("Error database update from: ")).append(oldVersion).append(" to: ").append(newVersion).toString(), exception));
            return false;
        }
        return true;
    }

    /**
     * newVersion is the object's own version. The loop walks every later version up to
     * databaseVersion and applies that step's converter for the object's exact runtime class.
     * Example: an object at 2 with the database at 4 is checked against steps 3 and 4. An object
     * already at or beyond databaseVersion comes back unchanged.
     */
    public <T extends DatabaseObject> T updateObject(T object, int newVersion)
    {
        if (databaseVersion == newVersion)
            return object;
        do
        {
            newVersion++;
            if (newVersion <= databaseVersion)
            {
                DatabaseUpdate dataBase = (DatabaseUpdate)dataBaseUpdates.get(newVersion);
                if (dataBase != null)
                {
                    // Read afresh on each pass, so a converter that returns another class changes
                    // which converters later steps apply.
                    Class objectClass = object.getClass();
                    DatabaseUpdate.ObjectUpdater objectUpdater = (DatabaseUpdate.ObjectUpdater)dataBase.objectUpdaters.get(objectClass);
                    if (objectUpdater != null)
                        object = (T)objectUpdater.convert();
                }
            }
            else
            {
                return object;
            }
        }
        while (true);
    }

    public ViewIds getConflictResolver()
    {
        return syncConflictResolver;
    }

    public int getDatabaseVersion()
    {
        return databaseVersion;
    }

    public List<Class> getRootClasses()
    {
        return rootClasses;
    }

    /**
     * Like getRootClasses(), this returns the live collection rather than a copy, so changes made
     * through it reach the helper.
     */
    public ArrayList<DatabaseTable2> getTables()
    {
        return tables;
    }

    public void setConflictResolver(ViewIds _syncConflictResolver)
    {
        syncConflictResolver = _syncConflictResolver;
    }


    /**
     * Same setup as the other constructor, but without a config file id.
     */
    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory cursorFactory, int databaseVersion)
    {
        super(context, databaseName, cursorFactory, databaseVersion);
        dataBaseUpdates = new SparseArray<DatabaseUpdate>();
        daoCache = new HashMap<Class, TableDao>();
        tablesByClass = new HashMap<Class, DatabaseTable2>();
        tablesByName = new HashMap<String, DatabaseTable2>();
        tables = new ArrayList<DatabaseTable2>();
        rootClasses = new ArrayList<Class>();
        syncConflictResolver = new ViewIds();

        init(databaseVersion);
    }
}
