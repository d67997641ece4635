/*
 * One versioned migration step, which DatabaseHelper stores by its version. onUpgrade() calls
 * prepareMigration() on all pending steps before any migrate(), and updateObject() looks up
 * objectUpdaters by an object's exact class.
 */
package app.database;

import com.drabedex.database.DatabaseObject;

import java.util.HashMap;

public abstract class DatabaseUpdate<H extends DatabaseHelper>
{
    public H helper;
    public int version;

    public HashMap<Class, ObjectUpdater> objectUpdaters = new HashMap<Class, DatabaseUpdate.ObjectUpdater>();

    public interface ObjectUpdater<T extends DatabaseObject>
    {
        DatabaseObject convert();
    }

    public DatabaseUpdate(DatabaseHelper databasehelper, int version)
    {
        helper = (H)databasehelper;
        this.version = version;
    }

    public abstract void migrate()
        throws Exception;

    public abstract void prepareMigration()
        throws Exception;
}
