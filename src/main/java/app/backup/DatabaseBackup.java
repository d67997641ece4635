/*
 * Writes a database backup into a zip stream: one JSON array entry per table, named after the
 * table, plus an info.json entry holding the write time and schema version. Rows are read through
 * each table's DAO and turned into JSON objects by reflection over the table's field list. Foreign
 * references are written as their key, and non-foreign values equal to the FieldInfo's value are
 * left out. BackupInfo reads the version back from an info object.
 */
package app.backup;

import android.content.Context;
import android.os.Environment;

import app.database.DatabaseHelper;
import app.database.DatabaseTable2;
import app.database.DatabaseTable2.FieldInfo;
import app.database.DatabaseTable2.TableInfo;
import app.workout.data.WorkoutDatabaseHelper;

import com.drabedex.database.backup.DataSerializeException;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import dbbackup.BaseBackup;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DatabaseBackup extends BaseBackup {
    /**
     * A relative folder path; APP_FOLDER_PATH puts the Documents directory name in front of it and
     * is still relative, not absolute.
     */
    public static final String APP_FOLDER_NAME = "Acme" + File.separator + "A6W";
    public static final String APP_FOLDER_PATH = Environment.DIRECTORY_DOCUMENTS + File.separator + APP_FOLDER_NAME;
    public File backupDirectory;

    public DatabaseBackup(Context context, WorkoutDatabaseHelper databaseHelper) {
        super(context, databaseHelper);
    }

    /**
     * Returns the folder under the public Documents directory and creates any missing parents
     * first; the result of mkdirs is not checked.
     */
    public static File getBackupDirectory() {
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), APP_FOLDER_NAME);
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

    /**
     * For each table, reads every row through the DAO iterator, builds a JSON array and writes it
     * as <table>.json. Each table from getTables is looked up again by its class before it is
     * read. Values whose type matches none of the listed branches, such as dates or byte arrays,
     * are left out of the row.
     */
    public final void writeDatabaseTables(ZipOutputStream zipStream) throws JSONException, IllegalAccessException, IOException, DataSerializeException {
        System.currentTimeMillis();
        for (DatabaseTable2 dt : database.getTables()) {
            DatabaseTable2 table = database.getTable(dt.tableClass);
            RuntimeExceptionDao dao = table.getDao();
            String tableName = table.tableName;
            TableInfo ti = table.getTableInfo();

            JSONArray rows = new JSONArray();

            CloseableIterator iterator = dao.iterator();
            try {
            while (iterator.hasNext()) {
                Object object = iterator.next();

                DatabaseHelper db = database;

                JSONObject row = new JSONObject();
                // A null field gets no key in the row at all.
                for (FieldInfo fi : (ArrayList<FieldInfo>) ti.fields) {
                    Field field = fi.field;
                    Object value = field.get(object);
                    if (value != null) {
                        String columnName = fi.columnName;
                        if (fi.foreign) {
                            // Foreign objects are stored by their primary key
                            Object foreignObject = value;
                            // Finds the referenced object's table by its runtime class and reads
                            // that table's primary-key field from it. Example: a foreign object
                            // whose key is 42 is written as the column name mapped to 42. A key
                            // that is neither an Integer nor a Long is not written.
                            TableInfo info = db.getTable(foreignObject.getClass()).getTableInfo();
                            field = info.primaryKey.field;
                            value = field.get(foreignObject);
                            if (value instanceof Integer)
                                row.put(columnName, (int) value);
                            else if (value instanceof Long)
                                row.put(columnName, (long) value);
                        } else if (fi.value == null || !fi.value.equals(value)) {
                            try {
                                if (value instanceof String)
                                    row.put(columnName, (String) value);
                                else if (value instanceof Boolean)
                                    row.put(columnName, (boolean) value);
                                else if (value instanceof Integer)
                                    row.put(columnName, (int) value);
                                else if (value instanceof Long)
                                    row.put(columnName, (long) value);
                                else if (value instanceof Double)
                                    row.put(columnName, (double) value);
                                else if (value instanceof Float)
                                    row.put(columnName, (float) value);
                                else if (value instanceof Enum) {
                                    String s = ((Enum) value).name();
                                    row.put(columnName, s);
                                }
                            } catch (JSONException e) {
                                // Reports which column and value failed; for example, org.json
                                // rejects NaN and infinite numbers.
                                throw new DataSerializeException("Can't set value=" + value + " for column=" + columnName, e);
                            }
                        }
                    }
                }

                rows.put(row);
            }
            } finally {
                // Closes the iterator even when a row throws, so the query's cursor is released.
                iterator.closeQuietly();
            }
            // Empties the DAO's object cache after each table has been read.
            dao.clearObjectCache();

            String name = tableName + ".json";
            String jsonString = rows.toString();

            ZipEntry zipEntry = new ZipEntry(name);
            zipStream.putNextEntry(zipEntry);
            // Encodes with the platform default charset and closes each entry before the next
            // table starts.
            zipStream.write(jsonString.getBytes());
            zipStream.closeEntry();
        }
        System.currentTimeMillis();
    }

    /**
     * Writes info.json with the current time under date and the database version under dbVersion.
     * Any failure, including a stream write error, is printed and not rethrown.
     */
    public final void writeInfoFile(ZipOutputStream stream) {
        try {
            ZipEntry zipEntry = new ZipEntry("info.json");
            long l = System.currentTimeMillis();
            int version = database.getDatabaseVersion();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", l);
            jsonObject.put("dbVersion", version);
            stream.putNextEntry(zipEntry);
            stream.write(jsonObject.toString().getBytes());
            stream.closeEntry();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses an info object. The date is read but not kept, and a missing dbVersion gives -1.
     */
    public final class BackupInfo {
        public int dbVersion;

        public BackupInfo(JSONObject jsonObject) {
            jsonObject.optLong("date");
            dbVersion = jsonObject.optInt("dbVersion", -1);
        }

        /**
         * Leaves dbVersion at 0.
         */
        public BackupInfo() {
        }
    }
}
