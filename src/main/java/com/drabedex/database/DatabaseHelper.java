/*
 * Registers entity tables and versioned update steps for an ORMLite SQLite helper, and hands out
 * cached DAOs. A subclass is named once through init, then reached through getDefault, which
 * reopens it through OpenHelperManager when the cached instance is closed. The constructor runs
 * initTables, whose addTable calls fill the lookup maps that onCreate walks to create tables. On a
 * version bump, onUpgrade runs the DatabaseUpdate steps registered with addDataBaseUpdate.
 * onDestroy clears every registry and releases the helper.
 */
package com.drabedex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.drabedex.utils.system.android.app.AppHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String TAG = "DataBaseHelper";

    //region static
    private static Class<? extends DatabaseHelper> dataBaseHelperClass;
    private static DatabaseHelper instance;

    public static void init(Class<? extends DatabaseHelper> dataBaseHelperClass) {
        DatabaseHelper.dataBaseHelperClass = dataBaseHelperClass;
    }

    public static DatabaseHelper getDefault(Context context) {
        return OpenHelperManager.getHelper(context, dataBaseHelperClass);
    }

    public static DatabaseHelper getDefault() {
        // A closed helper is replaced as well as a missing one, so callers never get a helper
        // whose database has been closed.
        if (instance == null || !instance.isOpen()) {
            instance = getDefault(AppHelper.getProvider().getContext());
        }
        return instance;
    }

    /**
     * Returns null when no helper can be obtained; otherwise the cached DAO from getTableDao.
     */
    public static <D extends RuntimeExceptionDao<T, ?>, T> D getClassDao(Class<T> dataClass) {
        DatabaseHelper helper = getDefault();

        if (helper != null) {
            return helper.getTableDao(dataClass);
        }
        return null;
    }
    //endregion

    //Wersja wspieranej bazy danych
    private int databaseVersion;
    /**
     * Keyed by target version, so a second update for the same version replaces the first.
     */
    private SparseArray<DatabaseUpdate> dataBaseUpdates = new SparseArray<>();
    private HashMap<Class, RuntimeExceptionDao> daoCache = new HashMap<>();
    private HashMap<Class, DatabaseTable2> tablesByClass = new HashMap<>();
    private HashMap<String, DatabaseTable2> tablesByName = new HashMap<>();
    private ArrayList<DatabaseTable2> tables = new ArrayList<>();
    private List<Class> rootClasses = new ArrayList<>();

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, int configFileId) {
        super(context, databaseName, factory, databaseVersion, configFileId);
        // Runs before the subclass constructor body and its field initializers, so initTables must
        // not rely on subclass fields set there.
        init(databaseVersion);
    }

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
        init(databaseVersion);
    }

    public abstract void initTables();

    //region init
    private void init(int databaseVersion) {
        this.databaseVersion = databaseVersion;
        initTables();
        // The last constructed helper becomes the static default, even before OpenHelperManager
        // hands it out.
        instance = this;
    }

    protected <T> void addTable(Class<T> objectClass, String id, Class<? extends DatabaseObject> rootClass) {
        // Registering the same class or id twice overwrites the map entry but adds a second list
        // entry, so onCreate would visit both.
        DatabaseTable2<T> table = new DatabaseTable2<T>(this, objectClass, id, rootClass);
        tablesByClass.put(objectClass, table);
        tablesByName.put(id, table);
        tables.add(table);

        // A table with no root class is treated as a root class itself.
        if (rootClass == null) {
            rootClasses.add(objectClass);
        }
    }

    public List<Class> getRootClasses() {
        return rootClasses;
    }

    public ArrayList<DatabaseTable2> getTables() {
        return tables;
    }

    public <T> DatabaseTable2<T> getTable(Class<T> dataClass) {
        return tablesByClass.get(dataClass);
    }

    public DatabaseTable2 getTable(String name) {
        return tablesByName.get(name);
    }

    protected void addDataBaseUpdate(DatabaseUpdate dataBaseUpdate) {
        dataBaseUpdates.put(dataBaseUpdate.version, dataBaseUpdate);
    }

    public <D extends RuntimeExceptionDao<T, ?>, T> D getTableDao(Class<T> dataClass) {
        RuntimeExceptionDao<T, ?> runtimeExceptionDao = (D) daoCache.get(dataClass);

        // On the first call the DAO is created with object caching on. Later calls reuse it but
        // clear its object cache first, so every fetch starts with no cached entities.
        if (runtimeExceptionDao == null) {
            runtimeExceptionDao = getRuntimeExceptionDao(dataClass);
            runtimeExceptionDao.setObjectCache(true);
            daoCache.put(dataClass, runtimeExceptionDao);
        } else {
            runtimeExceptionDao.clearObjectCache();
        }

        return (D) runtimeExceptionDao;
    }
    //endregion

    //region onCreate
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {
        try {
            // Tables are created through the helper's own connection source
            for (DatabaseTable2 table : tables) {
                TableUtils.createTableIfNotExists(connectionSource, table.dataClass);
            }
        } catch (SQLException e) {
            onError(e);
            throw new RuntimeException(e);
        }
    }
    //endregion

    //region onUpgrade
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // All structure steps run before any data step. For example, oldVersion 2 and
            // newVersion 4 runs structure 3, structure 4, data 3, data 4, so data code always sees
            // the final schema. Versions with no registered update are skipped.
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                DatabaseUpdate dbUpdate = dataBaseUpdates.get(version);
                if (dbUpdate != null) {
                    dbUpdate.updateStructure();
                }
            }

            for (int version = oldVersion + 1; version <= newVersion; version++) {
                DatabaseUpdate dbUpdate = dataBaseUpdates.get(version);
                if (dbUpdate != null) {
                    dbUpdate.updateData();
                }
            }
        } catch (Exception ex) {
            onError(ex);
            // Rethrown after onError so the open or upgrade of the database fails instead of
            // leaving a half-migrated schema in use.
            throw new RuntimeException("Error database update from: " + oldVersion + " to: " + newVersion, ex);
        }
    }
    //endregion

    public boolean updateData(int oldDatabaseVersion) {
        int newVersion = getDatabaseVersion();

        try {
            for (int version = oldDatabaseVersion + 1; version <= newVersion; version++) {
                DatabaseUpdate dbUpdate = dataBaseUpdates.get(version);
                if (dbUpdate != null) {
                    // Opening the database here lets SQLiteOpenHelper create or upgrade it before
                    // the data step runs.
                    getReadableDatabase();
                    dbUpdate.updateData();
                }
            }

            return true;
        } catch (Exception ex) {
            // Unlike onUpgrade, a failure is only reported; the caller sees false and no
            // exception.
            onError(new RuntimeException("Error database update from: " + oldDatabaseVersion + " to: " + newVersion, ex));
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends DatabaseObject> T updateObject(T obj, int oldDatabaseVersion) {
        T result = obj;
        int currentVersion = oldDatabaseVersion + 1;
        while (currentVersion <= databaseVersion) {
            DatabaseUpdate updater = dataBaseUpdates.get(currentVersion);
            if (updater != null) {
                // The lookup uses the runtime class of the current result, so if an updater
                // returns another class, later versions look up updaters for that class.
                Class cls = result.getClass();
                DatabaseUpdate.ObjectUpdater<T> objectUpdater = (DatabaseUpdate.ObjectUpdater<T>) updater.objectUpdaters.get(cls);
                if (objectUpdater != null) {
                    result = objectUpdater.update();
                }
            }

            currentVersion++;
        }

        return result;
    }

    public void onDestroy() {
        try {
            // Clearing the static instance makes the next getDefault call fetch a fresh helper.
            instance = null;

            for (RuntimeExceptionDao dao : daoCache.values()) {
                dao.clearObjectCache();
            }

            dataBaseUpdates.clear();
            daoCache.clear();
            tablesByClass.clear();
            tablesByName.clear();
            tables.clear();
            rootClasses.clear();
            OpenHelperManager.releaseHelper();
            DaoManager.clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook that subclasses can override to log or report errors before they are rethrown or
     * swallowed.
     */
    public void onError(Exception ex) {
    }
}
