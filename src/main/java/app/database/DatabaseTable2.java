/*
 * Holds one registered table's name, entity class and lazily fetched DAO, plus reflective metadata
 * about the entity's annotated fields. getTableInfo() builds that metadata once, walking the class
 * and each superclass, and caches it behind a lock. getDao() obtains the DAO from the owning
 * DatabaseHelper, which keeps its own cache as well.
 */
package app.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public final class DatabaseTable2<T>
{
    /**
     * Copies one DatabaseField annotation's column name, index flag and foreign flag and, when
     * given an instance, the field's value in that instance. A failed read is printed and value
     * stays null.
     */
    public static final class FieldInfo
    {
        public final String columnName;
        public final boolean foreign;
        public final Field field;
        public final boolean index;
        public Object value;

        public FieldInfo(DatabaseField databasefield, Field javaField, Object instance)
        {
            field = javaField;
            if (!field.isAccessible())
                field.setAccessible(true);
            columnName = databasefield.columnName();
            index = databasefield.index();
            foreign = databasefield.foreign();
            if (instance != null)
                try
                {
                    value = field.get(instance);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
        }
    }

    public static final class ForeignCollection
    {
    }

    /**
     * Fields are stored both in scan order and by column name; a later field with the same column
     * name replaces the earlier map entry.
     */
    public static final class TableInfo<T>
    {
        public FieldInfo primaryKey;
        public HashMap fieldsByColumn = new HashMap();
        public ArrayList fields = new ArrayList();
        public ArrayList foreignCollections = new ArrayList();
        public Class<T> tableClass;

        public TableInfo(Class<T> tableClass)
        {
            this.tableClass = tableClass;
        }
    }


    public String tableName;
    public Class<T> tableClass;
    public DatabaseHelper helper;
    /**
     * Volatile so that the double-checked read outside the lock sees a fully built TableInfo.
     */
    public volatile TableInfo<T> tableInfo;
    public final Object lock = new Object();
    /**
     * Filled lazily by getDao() and set back to null by DatabaseHelper.onTrimMemory().
     */
    public TableDao<T, Integer> dao;

    public DatabaseTable2(DatabaseHelper helper, Class tableClass, String tableName)
    {
        this.helper = helper;
        this.tableClass = tableClass;
        this.tableName = tableName;
    }

    public final TableDao<T, Integer> getDao()
    {
        if (dao == null)
            dao = helper.getTableDao(tableClass);
        return dao;
    }

    public final TableInfo<T> getTableInfo()
    {
        if (tableInfo == null)
        {
            synchronized (lock)
            {
                if (tableInfo == null)
                {
                    // published only once fully scanned
                    TableInfo<T> scannedInfo = new TableInfo<T>(tableClass);
                    // Scans the class itself first and then each superclass up to Object,
                    // collecting the fields declared at every level.
                    for (Class tempClass = tableClass; tempClass != null; tempClass = tempClass.getSuperclass())
                    {
                        Object instance = null;

                        try
                        {
                            // A default instance lets FieldInfo record each field's initial value.
                            // If construction fails, for example for an abstract class or a class
                            // without a no-argument constructor, the fields are still recorded but
                            // with null values.
                            instance = tempClass.newInstance();
                        }
                        catch (Exception exception)
                        {
                            exception.printStackTrace();
                        }

                        for (Field field : tempClass.getDeclaredFields())
                        {
                            DatabaseField databaseField = field.getAnnotation(DatabaseField.class);

                            if (databaseField != null)
                            {
                                if (!field.isAccessible())
                                    field.setAccessible(true);

                                FieldInfo fieldInfo = new FieldInfo(databaseField, field, instance);
                                scannedInfo.fields.add(fieldInfo);
                                scannedInfo.fieldsByColumn.put(fieldInfo.columnName, fieldInfo);
                                // Each indexed field overwrites primaryKey, so the last one
                                // scanned wins, and superclass fields are scanned after subclass
                                // ones.
                                if (fieldInfo.index)
                                    scannedInfo.primaryKey = fieldInfo;
                            }
                            else
                            {
                                ForeignCollectionField _foreignCollectionField = (ForeignCollectionField)field.getAnnotation(ForeignCollectionField.class);
                                if (_foreignCollectionField != null)
                                {
                                    if (!field.isAccessible())
                                        field.setAccessible(true);

                                    // Only an empty marker is added, so foreignCollections records
                                    // how many such fields exist but not which fields they are.
                                    ForeignCollection _foreignCollection = new ForeignCollection();
                                    scannedInfo.foreignCollections.add(_foreignCollection);
                                }
                            }
                        }
                    }
                    tableInfo = scannedInfo;
                }
            }
        }
        return tableInfo;
    }
}
