/*
 * Converts rows of ORMLite-backed tables to and from JSON using the reflective field metadata of
 * the helper's tables. Export walks a table's DAO iterator, turns each object into a JSONObject
 * keyed by column name, and collects them into a JsonTable. Import parses a JSON array string and
 * builds fresh objects by setting their fields reflectively. Foreign fields travel as the id of
 * the referenced object and are looked up again through the referenced table's DAO, so referenced
 * rows need to be in the database when dependents are parsed. Subclasses get the context and
 * helper, and can ask the media scanner to index files.
 */
package com.drabedex.database.json;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.drabedex.database.DatabaseHelper;
import com.drabedex.database.DatabaseObject;
import com.drabedex.database.DatabaseTable2;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonSerializer
{
  /**
   * One exported table: its name, the JSON array of its rows and the entity class they came from.
   */
  public static final class JsonTable
  {
    public String    tableName;
    public JSONArray rows;
    private Class    tableClass;

    public JsonTable(Class tableClass, JSONArray rows, String tableName)
    {
      this.tableClass = tableClass;
      this.rows       = rows;
      this.tableName  = tableName;
    }
  }
  //#################################################################################################

  protected Context        context;
  protected DatabaseHelper database;

  //#################################################################################################

  public JsonSerializer(Context context, DatabaseHelper database)
  {
    this.context  = context;
    this.database = database;
  }

  //#################################################################################################

  public final <T>JsonTable toJsonTable(Class<T> clazz) throws IllegalAccessException, JSONException
  {
    // Rows are streamed through the DAO iterator rather than loaded all at once, and each is
    // converted by objectToJson in iteration order.
    DatabaseTable2 dbTable      = database.getTable(clazz);
    RuntimeExceptionDao<T, ?> d = dbTable.getDao();
    String tableName            = dbTable.name;
    DatabaseTable2.TableInfo ti = dbTable.getTableInfo();
    JSONArray json              = new JSONArray();

    CloseableIterator<T> iterator = d.iterator();
    try
    {
      while(iterator.hasNext())
      {
        T obj = iterator.next();
        json.put(objectToJson(ti, obj));
      }
    }
    finally
    {
      // The finally block closes the iterator even when a conversion throws, so the underlying
      // cursor is always released.
      iterator.closeQuietly();
    }
    d.clearObjectCache();
    return new JsonTable(clazz, json, tableName);
  }

//#################################################################################################

  public final <T extends DatabaseObject>List<T> parseList(DatabaseTable2<T> table, String s) throws IllegalAccessException, InstantiationException, JSONException
  {
    // Expects s to be a JSON array of objects; getJSONObject throws JSONException for any element
    // that is not an object. Objects are built in array order, and nothing is inserted into the
    // database here.
    DatabaseTable2.TableInfo<T> ti = table.getTableInfo();
    JSONArray array                = new JSONArray(s);
    int size                       = array.length();
    List<T> result                 = new ArrayList<T>();
    for (int i = 0; i < size; i++)
    {
      JSONObject obj = array.getJSONObject(i);
      result.add(jsonToObject(ti, obj));
    }
    return result;
  }

  //#################################################################################################

  private <T>T jsonToObject(DatabaseTable2.TableInfo<T> ti, JSONObject jsonObject)
      throws IllegalAccessException, InstantiationException, JSONException
  {
    Class<T> clazz                        = ti.dataClass;
    ArrayList<DatabaseTable2.FieldInfo> f = ti.fields;
    // newInstance needs an accessible no-argument constructor; fields absent from the JSON or
    // holding JSON null keep whatever that constructor set.
    T obj                                 = clazz.newInstance();

    for (DatabaseTable2.FieldInfo fi : f)
    {
      String key = fi.annotation.columnName();
      if(jsonObject.has(key))
      {
        Class fieldClass = fi.field.getType();
        Object value     = jsonObject.get(key);
        if(value == null || value == JSONObject.NULL)
          continue;

        if(fi.annotation.foreign())
        {
          // A foreign column holds the referenced id, so the referenced object is loaded by that
          // id from its own table's DAO.
          value = database.getTable(fieldClass).getDao().queryForId(value);
          fi.field.set(obj, value);
        }
        else if(fieldClass.isEnum())
        {
          // Enums are stored by name; a name the enum does not declare makes valueOf throw
          // IllegalArgumentException.
          Enum e = Enum.valueOf(fieldClass, value.toString());
          fi.field.set(obj, e);
        }
        else if(fieldClass == float.class)
        {
          // A parsed JSON number is not a Float, so float fields need explicit narrowing; for
          // example, 2.5 read as a Double is set as 2.5f.
          Number v = (Number)value;
          fi.field.set(obj, v.floatValue());
        }
        else
        {
          // Other values are set as parsed; Field.set unboxes and widens, but a value that cannot
          // convert to the field's type throws IllegalArgumentException.
          fi.field.set(obj, value);
        }
      }
    }

    return obj;
  }

//#################################################################################################

  private <T>JSONObject objectToJson(DatabaseTable2.TableInfo<T> ti, T obj) throws IllegalAccessException, JSONException
  {
    JSONObject jsonObject         = new JSONObject();
    ArrayList<DatabaseTable2.FieldInfo> fields = ti.fields;
    for(DatabaseTable2.FieldInfo fi : fields)
    {
      Field f = fi.field;
      // Private fields are opened for reflection before they are read.
      if(!f.isAccessible())
        f.setAccessible(true);
      Object value = f.get(obj);
      // Null fields are left out of the JSON, which import treats the same as an explicit JSON
      // null.
      if(value == null)
        continue;
      String key = fi.annotation.columnName();

      if(fi.annotation.foreign())
      {
        // A foreign value is replaced by its id, read from the index field of the referenced
        // class's table. Only Integer and Long ids are written; an id of any other type leaves the
        // column out.
        DatabaseTable2 tab = database.getTable(value.getClass());
        value = tab.getTableInfo().indexField.field.get(value);
        if(value instanceof Integer)
          jsonObject.put(key, ((Integer)value).intValue());
        else if(value instanceof Long)
          jsonObject.put(key, ((Long)value).longValue());
      }
      else if(value instanceof String)
        jsonObject.put(key, (String)value);
      else if(value instanceof Boolean)
        jsonObject.put(key, ((Boolean)value).booleanValue());
      else if(value instanceof Integer)
        jsonObject.put(key, ((Integer)value).intValue());
      else if(value instanceof Long)
        jsonObject.put(key, ((Long)value).longValue());
      else if(value instanceof Double)
        jsonObject.put(key, ((Double)value).doubleValue());
      else if(value instanceof Float)
        jsonObject.put(key, ((Float)value).floatValue());
      else if(value instanceof Enum)
      {
        // Enums are written by name() so import can restore them with Enum.valueOf; values of any
        // type the chain does not match are not written.
        Enum e = (Enum)value;
        jsonObject.put(key, e.name());
      }
    }

    return jsonObject;
  }

  //#################################################################################################

  protected final void scanMedia(File f)
  {
    // Asks the media scanner to index the file at f's path with no MIME type given; the completion
    // callback does nothing, so nothing waits for the scan.
    MediaScannerConnection.scanFile(context, new String[]{ f.getPath() }, null, new MediaScannerConnection.OnScanCompletedListener()
    {
      @Override
      public void onScanCompleted(String s, Uri uri)
      {
      }
    });
  }

  //#################################################################################################
  //#################################################################################################
  //#################################################################################################
  //#################################################################################################

}
