/*
 * Base for one schema version step. onUpgrade runs all updateStructure calls before any updateData
 * call. Per-class object updaters, keyed by entity class, are used by DatabaseHelper.updateObject.
 */
package com.drabedex.database;

import android.content.Context;

import java.util.HashMap;

public abstract class DatabaseUpdate<H extends DatabaseHelper> {

    public interface ObjectUpdater<T extends DatabaseObject> {
        T update();
    }

    protected H helper;
    private Context context;
    int version;
    /**
     * Package-private and keyed by exact runtime class, so an updater for a superclass does not
     * apply to its subclasses.
     */
    HashMap<Class, ObjectUpdater> objectUpdaters = new HashMap<Class, ObjectUpdater>();

    public DatabaseUpdate(Context context, H helper, int version) {
        this.context = context;
        this.helper = helper;
        this.version = version;
    }

    public abstract void updateStructure();
    public abstract void updateData();
}
