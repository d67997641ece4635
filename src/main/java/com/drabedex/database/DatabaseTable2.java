/*
 * Describes one registered entity table. It holds the table name, the entity class, a root class
 * and the owning helper. On first use it lazily builds, by reflection, the list of persisted and
 * foreign-collection fields. It also lazily fetches a DAO once through the helper.
 */
package com.drabedex.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class DatabaseTable2<T> {

    public String name;
    /**
     * Holds the rootClass argument given to the constructor, not the entity class.
     */
    private Class objectClass;
    public Class<T> dataClass;
    private DatabaseHelper helper;
    private RuntimeExceptionDao<T, Integer> dao;
    private TableInfo<T> tableInfo;

    public static final class FieldInfo {

        public FieldInfo(DatabaseField annotation, Field field) {
            this.annotation = annotation;
            this.field = field;
        }

        public DatabaseField annotation;
        public Field field;
    }

    public static final class ForeignFieldInfo {

        public ForeignFieldInfo(DatabaseHelper helper, ForeignCollectionField annotation, Field field) {
            this.helper = helper;
            this.annotation = annotation;
            this.field = field;
        }

        private DatabaseHelper helper;
        public ForeignCollectionField annotation;
        public Field field;
    }

    /**
     * Persisted fields, foreign-collection fields and the index field of one entity class,
     * including fields inherited from superclasses.
     */
    public static final class TableInfo<T> {

        public TableInfo(Class<T> dataClass) {
            this.dataClass = dataClass;
        }

        public Class<T> dataClass;
        public ArrayList<DatabaseTable2.FieldInfo> fields;
        public ArrayList<DatabaseTable2.ForeignFieldInfo> foreignFields;
        public DatabaseTable2.FieldInfo indexField;

        {
            fields = new ArrayList<DatabaseTable2.FieldInfo>();
            foreignFields = new ArrayList<DatabaseTable2.ForeignFieldInfo>();
        }
    }

    public DatabaseTable2(DatabaseHelper helper, Class<T> objectClass, String name, Class rootClass) {
        this.helper = helper;
        this.dataClass = objectClass;
        this.name = name;
        this.objectClass = rootClass;
    }

    public final TableInfo<T> getTableInfo() {
        // Built once and then reused; later changes to the class are not picked up.
        if (tableInfo == null) {
            tableInfo = new DatabaseTable2.TableInfo<T>(dataClass);
            Class cls = dataClass;

            // Walks from the entity class up through every superclass, so inherited columns such
            // as DatabaseObject's id and dates are included.
            while (cls != null) {
                for (Field f : cls.getDeclaredFields()) {
                    DatabaseField databaseField = f.getAnnotation(DatabaseField.class);
                    if (databaseField != null) {
                        if (!f.isAccessible()) {
                            // Private and protected fields are made reflectively readable so
                            // values can be read without getters.
                            f.setAccessible(true);
                        }
                        FieldInfo fieldInfo = new FieldInfo(databaseField, f);
                        tableInfo.fields.add(fieldInfo);

                        if (databaseField.index()) {
                            // A later index field overwrites an earlier one. Superclasses are
                            // scanned last, so for a DatabaseObject subclass the inherited indexed
                            // id ends up here.
                            tableInfo.indexField = fieldInfo;
                        }
                    } else {
                        ForeignCollectionField foreignCollectionField = f.getAnnotation(ForeignCollectionField.class);

                        if (foreignCollectionField != null) {
                            if (!f.isAccessible()) {
                                f.setAccessible(true);
                            }
                            ForeignFieldInfo foreignFieldInfo = new ForeignFieldInfo(helper, foreignCollectionField, f);
                            tableInfo.foreignFields.add(foreignFieldInfo);
                        }
                    }
                }
                cls = cls.getSuperclass();
            }
        }
        return tableInfo;
    }

    public final RuntimeExceptionDao<T, Integer> getDao() {
        if (dao == null) {
            // Fetched once and kept. Unlike repeated calls to helper.getTableDao, later calls here
            // do not clear the object cache.
            dao = helper.getTableDao(dataClass);
        }
        return dao;
    }
}
